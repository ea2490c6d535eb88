/*
 * Binds transaction detail rows to a RecyclerView. onCreateViewHolder inflates the
 * monthly_detail_item layout into a MyViewHolder, which caches its six views. onBindViewHolder
 * fills those views from the TransactDetailBean at the given position in the item list kept by
 * BaseRecyclerAdapter. The pay channel name only picks the row icon. Every other field is shown
 * the same way for each channel, with the fee shown as a deduction.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;

/**
 * Rows come only from the base adapter's list. This class keeps no item state of its own and
 * ignores viewType, so every row uses one layout.
 */
public class TransactDetailAdapter extends BaseRecyclerAdapter<TransactDetailBean, TransactDetailAdapter.MyViewHolder> {

    public TransactDetailAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Looks up every row view once, when the holder is created, so binding a recycled row only
     * calls setText and setImageResource, without repeating findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView pay_type;
        private TextView time;
        private TextView amount;
        private TextView clearing_type;
        private TextView profit;

        MyViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img_detail_icon);
            pay_type = (TextView) itemView.findViewById(R.id.tv_detail_name);
            time = (TextView) itemView.findViewById(R.id.tv_detail_time);
            amount = (TextView) itemView.findViewById(R.id.tv_detail_amount);
            // The view with id tv_detail_ea receives the fee text in onBindViewHolder, even though
            // the field is named profit.
            profit = (TextView) itemView.findViewById(R.id.tv_detail_ea);
            clearing_type = (TextView) itemView.findViewById(R.id.settlement_type);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false lets the item take its layout
        // params from the RecyclerView, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // String.valueOf turns a null channel name into the text "null", which matches no case, so
        // the switch falls to default instead of throwing. A string switch needs the exact channel
        // text, so any other spelling also lands in default.
        switch (String.valueOf(mItemLists.get(position).getPayChannelName())) {
            case "支付宝支付":
                holder.mImageView.setImageResource(R.mipmap.icon_alipay_img);
                holder.pay_type.setText(mItemLists.get(position).getPayChannelName());
                holder.time.setText(mItemLists.get(position).getTradedate());
                holder.clearing_type.setText(mItemLists.get(position).getTradeCode());
                holder.amount.setText(mItemLists.get(position).getAmount());
                // The fee is prefixed with a minus sign to show it as a deduction, so a fee of
                // "0.60" is shown as "-0.60". The amount is shown as given.
                String alipay_deduct = "-" + mItemLists.get(position).getFee();
                holder.profit.setText(alipay_deduct);
                break;
            case "微信支付":
                holder.mImageView.setImageResource(R.mipmap.icon_wechat_img);
                holder.pay_type.setText(mItemLists.get(position).getPayChannelName());
                holder.time.setText(mItemLists.get(position).getTradedate());
                holder.clearing_type.setText(mItemLists.get(position).getTradeCode());
                holder.amount.setText(mItemLists.get(position).getAmount());
                String deduct = "-" + mItemLists.get(position).getFee();
                holder.profit.setText(deduct);
                break;
            case "快捷支付":
                holder.mImageView.setImageResource(R.mipmap.icon_quick_img);
                holder.pay_type.setText(mItemLists.get(position).getPayChannelName());
                holder.time.setText(mItemLists.get(position).getTradedate());
                holder.clearing_type.setText(mItemLists.get(position).getTradeCode());
                holder.amount.setText(mItemLists.get(position).getAmount());
                String quick_deduct = "-" + mItemLists.get(position).getFee();
                holder.profit.setText(quick_deduct);
                break;
            case "QQ支付":
                holder.mImageView.setImageResource(R.mipmap.icon_qq_img);
                holder.pay_type.setText(mItemLists.get(position).getPayChannelName());
                holder.time.setText(mItemLists.get(position).getTradedate());
                holder.clearing_type.setText(mItemLists.get(position).getTradeCode());
                holder.amount.setText(mItemLists.get(position).getAmount());
                String qq_deduct = "-" + mItemLists.get(position).getFee();
                holder.profit.setText(qq_deduct);
                break;
            case "银联二维码":
                holder.mImageView.setImageResource(R.mipmap.icon_union_pay_img);
                holder.pay_type.setText(mItemLists.get(position).getPayChannelName());
                holder.time.setText(mItemLists.get(position).getTradedate());
                holder.clearing_type.setText(mItemLists.get(position).getTradeCode());
                holder.amount.setText(mItemLists.get(position).getAmount());
                String union = "-" + mItemLists.get(position).getFee();
                holder.profit.setText(union);
                break;
            default:
                // Clearing the icon matters because holders are recycled. Without it, a row with
                // an unknown channel would keep the icon of whichever row last used this holder.
                holder.mImageView.setImageDrawable(null);
                holder.pay_type.setText(mItemLists.get(position).getPayChannelName());
                holder.time.setText(mItemLists.get(position).getTradedate());
                holder.clearing_type.setText(mItemLists.get(position).getTradeCode());
                holder.amount.setText(mItemLists.get(position).getAmount());
                String other = "-" + mItemLists.get(position).getFee();
                holder.profit.setText(other);
                break;
        }

    }


}
