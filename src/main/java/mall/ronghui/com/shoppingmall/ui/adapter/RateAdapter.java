/*
 * Shows one row per payment channel rate record, choosing icon and label from the record's ID (1
 * WeChat, 2 Alipay, 3 QQ, 4 quick pay, 5 UnionPay flash pay) and filling four percentage fields.
 * Each rate value is divided by ten before display: the two sale rates are cast to double and
 * shown through plain string concatenation, while the two settlement rates go through the
 * two-decimal DecimalFormat. Every case repeats the same four computations and differs only in
 * icon and label text.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.RateResult;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Pattern ######0.00 prints at least one integer digit and exactly two decimals, rounding
     * half-even by default, so 0.3 becomes "0.30".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private ArrayList<RateResult> mList = new ArrayList<>();

    /**
     * Keeps the given list itself, so changes the caller makes to it show up here once the adapter
     * is notified.
     */
    public RateAdapter (ArrayList<RateResult> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from rate_item_1 with the parent's context and are not attached yet;
        // RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only IDs 1 through 5 are handled; each case sets icon, label and the same four rate
        // fields.
        switch (mList.get(position).getID()) {
            case 1://微信
                holder.img_type.setImageResource(R.mipmap.icon_wechat_rate);
                holder.type_name.setText("微信支付");
                // The cast happens before dividing, so the result keeps its fraction: a sale rate
                // of 6 shows as "0.6%" and 38 as "3.8%", with Double.toString deciding the digits.
                String WechatT0Sale = (double)mList.get(position).getT0SaleRate() / 10 + "%";
                holder.rate_tv_number.setText(WechatT0Sale);
                String WechatT1Sale = (double)mList.get(position).getT1SaleRate() / 10 + "%";
                holder.rate_tv_number_2.setText(WechatT1Sale);
                // The settlement rate is divided by ten and then formatted to two decimals, so 3.8
                // gives 0.38 and shows "0.38%", while 6 gives 0.6 and shows "0.60%".
                Double WeChatT0Rate = mList.get(position).getT0SettlementRate() / 10;
                df = new DecimalFormat("######0.00");
                String WeChatT0 = df.format(WeChatT0Rate) + "%";
                holder.Favorable_tv_number.setText(WeChatT0);
                Double WeChatT1Rate = mList.get(position).getT1SettlementRate() / 10;
                String WeChatT1 = df.format(WeChatT1Rate) + "%";
                holder.Favorable_tv_number_2.setText(WeChatT1);
                break;
            case 2://支付宝
                holder.type_name.setText("支付宝支付");
                holder.img_type.setImageResource(R.mipmap.icon_alipay_rate);
                String AliPayT0Sale = (double)mList.get(position).getT0SaleRate() / 10 + "%";
                holder.rate_tv_number.setText(AliPayT0Sale);
                String AlipayT1Sale = (double)mList.get(position).getT1SaleRate() / 10 + "%";
                holder.rate_tv_number_2.setText(AlipayT1Sale);
                // Reuses df, built either by the field initializer or by an earlier WeChat bind;
                // both use the same pattern.
                Double AliPayT0Rate = mList.get(position).getT0SettlementRate() / 10;
                String AliPayT0 = df.format(AliPayT0Rate) + "%";
                holder.Favorable_tv_number.setText(AliPayT0);
                Double AliPayT1Rate = mList.get(position).getT1SettlementRate() / 10;
                String AliPayT1 = df.format(AliPayT1Rate) + "%";
                holder.Favorable_tv_number_2.setText(AliPayT1);
                break;
            case 3://QQ
                holder.type_name.setText("QQ支付");
                holder.img_type.setImageResource(R.mipmap.icon_qq_rate);
                String QQPayT0Sale = (double)mList.get(position).getT0SaleRate() / 10 + "%";
                holder.rate_tv_number.setText(QQPayT0Sale);
                String QQPayT1Sale = (double)mList.get(position).getT1SaleRate() / 10 + "%";
                holder.rate_tv_number_2.setText(QQPayT1Sale);
                Double QQPayT0Rate = mList.get(position).getT0SettlementRate() / 10;
                String QQPayT0 = df.format(QQPayT0Rate) + "%";
                holder.Favorable_tv_number.setText(QQPayT0);
                Double QQPayT1Rate = mList.get(position).getT1SettlementRate() / 10;
                String QQPayT1 = df.format(QQPayT1Rate) + "%";
                holder.Favorable_tv_number_2.setText(QQPayT1);
                break;
            case 4://快捷
                holder.type_name.setText("快捷支付");
                holder.img_type.setImageResource(R.mipmap.bankpay);
                // Quick pay uses the bankpay icon; its four rates follow the same divide-by-ten
                // rules as the other channels.
                String QuickPayT0Sale = (double)mList.get(position).getT0SaleRate() / 10 + "%";
                holder.rate_tv_number.setText(QuickPayT0Sale);
                String QuickPayT1Sale = (double)mList.get(position).getT1SaleRate() / 10 + "%";
                holder.rate_tv_number_2.setText(QuickPayT1Sale);
                Double QuickPayT0Rate = mList.get(position).getT0SettlementRate() / 10;
                String QuickPayT0 = df.format(QuickPayT0Rate) + "%";
                holder.Favorable_tv_number.setText(QuickPayT0);
                Double QuickPayT1Rate = mList.get(position).getT1SettlementRate() / 10;
                String QuickPayT1 = df.format(QuickPayT1Rate) + "%";
                holder.Favorable_tv_number_2.setText(QuickPayT1);
                break;
            case 5://闪付
                holder.type_name.setText("银联云闪付");
                holder.img_type.setImageResource(R.mipmap.icon_flash_pay);
                // As in every case, the shown percentage is the stored value divided by ten.
                String UnionPayT0Sale = (double)mList.get(position).getT0SaleRate() / 10 + "%";
                holder.rate_tv_number.setText(UnionPayT0Sale);
                String UnionPayT1Sale = (double)mList.get(position).getT1SaleRate() / 10 + "%";
                holder.rate_tv_number_2.setText(UnionPayT1Sale);
                Double UnionPayT0Rate = mList.get(position).getT0SettlementRate() / 10;
                String UnionPayT0 = df.format(UnionPayT0Rate) + "%";
                holder.Favorable_tv_number.setText(UnionPayT0);
                Double UnionPayT1Rate = mList.get(position).getT1SettlementRate() / 10;
                String UnionPayT1 = df.format(UnionPayT1Rate) + "%";
                holder.Favorable_tv_number_2.setText(UnionPayT1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reads size directly, so mList must not be null; an empty list gives zero rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Holds the icon, label and four rate text views looked up from rate_item_1.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_type;
        private TextView type_name;
        private TextView rate_tv_number;
        private TextView Favorable_tv_number;
        private TextView rate_tv_number_2;
        private TextView  Favorable_tv_number_2;

        public ViewHolder(View view) {
            super(view);
            img_type = (ImageView) view.findViewById(R.id.img_type);
            type_name = (TextView) view.findViewById(R.id.type_name);
            rate_tv_number = (TextView) view.findViewById(R.id.T0_settlement_Tv);
            Favorable_tv_number = (TextView) view.findViewById(R.id.T0_preferential_Tv);
            rate_tv_number_2 = (TextView) view.findViewById(R.id.T1_settlement_Tv);
            Favorable_tv_number_2 = (TextView) view.findViewById(R.id.T1_preferential_Tv);

        }
    }
}
