/*
 * Lists transaction earnings in a RecyclerView, one row per record, with an optional footer row
 * after the last record. Each record row gets an icon chosen by the record's payment channel text,
 * then the channel text, time, amount, and the profit prefixed with "+" and colored by status.
 * setData stores the list and the Context used for color lookup, then rebinds every row.
 * getItemCount and getItemViewType share the mShowFooter flag, so the footer is both counted and
 * typed as the last position. Only record rows are bound; the footer keeps its inflated layout.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;

/**
 * 本月收益->交易收益Adapter
 */

public class EarningsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * On by default. While true, the footer occupies the position right after the last record.
     */
    private boolean mShowFooter = true;

    private ArrayList<EarningsListBean> mList;
    private Context mContext;

    /**
     * The Context is kept because binding looks up the profit colors through its resources. The
     * list is stored as given and then read directly at each bind.
     */
    public void setData(ArrayList<EarningsListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (!mShowFooter) {
            return TYPE_ITEM;
        }
        // With two records and the footer shown, the count is 3, so position 2 is the footer and
        // positions 0 and 1 are records. When the footer is hidden, every position is a record.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            //item内容显示
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_detail_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            //底部视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped here, so the list is indexed only at record positions.
        if (holder instanceof ItemViewHolder) {
            EarningsListBean record = mList.get(position);
            if (record != null) {
                // String.valueOf turns a null channel into the text "null" instead of letting the
                // switch throw, so such a record lands in the default branch.
                switch (String.valueOf(record.getPayWay())) {
                    // Matching is exact and case-sensitive. Each of the five known channel texts
                    // differs only in its icon resource, and every branch sets the same title,
                    // time, amount and profit texts and the same status color rule.
                    case "微信支付":
                        ((ItemViewHolder) holder).img_type.setImageResource(R.mipmap.icon_wechat_img);
                        ((ItemViewHolder) holder).tv_title.setText(record.getPayWay());
                        ((ItemViewHolder) holder).tv_time.setText(record.getTime());
                        ((ItemViewHolder) holder).amount.setText(record.getAmount());
                        ((ItemViewHolder) holder).profit.setText("+" + record.getMerchantProfit());
                        // Only a status of exactly "0" colors the profit dark red. Any other
                        // status, null included, uses the hint color.
                        if ("0".equals(record.getStatus())) {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                        } else {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                        }
                        break;
                    case "支付宝支付":
                        ((ItemViewHolder) holder).img_type.setImageResource(R.mipmap.icon_alipay_img);
                        ((ItemViewHolder) holder).tv_title.setText(record.getPayWay());
                        ((ItemViewHolder) holder).tv_time.setText(record.getTime());
                        ((ItemViewHolder) holder).amount.setText(record.getAmount());
                        ((ItemViewHolder) holder).profit.setText("+" + record.getMerchantProfit());
                        if ("0".equals(record.getStatus())) {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                        } else {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                        }
                        break;
                    case "QQ支付":
                        ((ItemViewHolder) holder).img_type.setImageResource(R.mipmap.icon_qq_pay_img);
                        ((ItemViewHolder) holder).tv_title.setText(record.getPayWay());
                        ((ItemViewHolder) holder).tv_time.setText(record.getTime());
                        ((ItemViewHolder) holder).amount.setText(record.getAmount());
                        ((ItemViewHolder) holder).profit.setText("+" + record.getMerchantProfit());
                        if ("0".equals(record.getStatus())) {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                        } else {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                        }
                        break;
                    case "快捷支付":
                        ((ItemViewHolder) holder).img_type.setImageResource(R.mipmap.icon_quick_img);
                        ((ItemViewHolder) holder).tv_title.setText(record.getPayWay());
                        ((ItemViewHolder) holder).tv_time.setText(record.getTime());
                        ((ItemViewHolder) holder).amount.setText(record.getAmount());
                        ((ItemViewHolder) holder).profit.setText("+" + record.getMerchantProfit());
                        if ("0".equals(record.getStatus())) {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                        } else {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                        }
                        break;
                    case "银联二维码":
                        ((ItemViewHolder) holder).img_type.setImageResource(R.mipmap.icon_union_pay_img);
                        ((ItemViewHolder) holder).tv_title.setText(record.getPayWay());
                        ((ItemViewHolder) holder).tv_time.setText(record.getTime());
                        ((ItemViewHolder) holder).amount.setText(record.getAmount());
                        ((ItemViewHolder) holder).profit.setText("+" + record.getMerchantProfit());
                        if ("0".equals(record.getStatus())) {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                        } else {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                        }
                        break;
                    // The icon is cleared because holders are recycled. Without this, a row for an
                    // unknown channel would keep the icon of whatever record was bound to it
                    // before.
                    default:
                        //其他渠道: 无图标
                        ((ItemViewHolder) holder).img_type.setImageDrawable(null);
                        ((ItemViewHolder) holder).tv_title.setText(record.getPayWay());
                        ((ItemViewHolder) holder).tv_time.setText(record.getTime());
                        ((ItemViewHolder) holder).amount.setText(record.getAmount());
                        ((ItemViewHolder) holder).profit.setText("+" + record.getMerchantProfit());
                        if ("0".equals(record.getStatus())) {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                        } else {
                            ((ItemViewHolder) holder).profit.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                        }
                        break;
                }
                ((ItemViewHolder) holder).type.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // begin counts the footer slot. A null list adds nothing, giving 1 row with the footer or
        // 0 without it.
        int begin = mShowFooter ? 1 : 0;
        if (mList != null) {
            return begin + mList.size();
        } else {
            return begin;
        }
    }


    /**
     * Only sets the flag without notifying the RecyclerView. The footer changes at the next
     * rebind, such as the one setData triggers.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return this.mShowFooter;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_type;
        private TextView tv_title;
        private TextView tv_time;
        private TextView amount;
        private TextView profit;
        private TextView type;

        /**
         * The views are looked up once per inflated row, and later binds reuse these references.
         */
        private ItemViewHolder(View view) {
            super(view);
            img_type = (ImageView) view.findViewById(R.id.img_detail_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_detail_name);
            tv_time = (TextView) view.findViewById(R.id.tv_detail_time);
            amount = (TextView) view.findViewById(R.id.tv_detail_amount);
            profit = (TextView) view.findViewById(R.id.tv_detail_ea);
            type = (TextView) view.findViewById(R.id.settlement_type);
        }
    }
}
