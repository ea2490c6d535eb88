/*
 * Lists monthly transaction detail records in a RecyclerView, one row per record, with an optional
 * footer row after the last one. Each record row gets an icon picked by its payment channel text,
 * plus the channel text, trade code, trade date, amount and fee prefixed with "-". setData stores
 * the list and rebinds every row. No Context is needed because no colors are looked up.
 * getItemCount and getItemViewType share the mShowFooter flag, so the footer is counted and typed
 * as the last position. Only record rows are bound.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyDetailFmBean;

/**
 * 本月收益支出Adapter
 */

public class MonthlyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * On by default. While true, the footer takes the position just past the last record.
     */
    private boolean mShowFooter = true;

    private ArrayList<MonthlyDetailFmBean> mList;

    /**
     * The list is stored as given and read directly on each bind. notifyDataSetChanged makes every
     * visible row rebind from it.
     */
    public void setData(ArrayList<MonthlyDetailFmBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (!mShowFooter) {
            return TYPE_ITEM;
        }
        // With four records and the footer shown, the count is 5, so position 4 is the footer and
        // positions 0 to 3 are records. An empty or null list leaves only the footer at position
        // 0.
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
        // Footer holders skip binding, so mList.get is reached only for positions inside the list.
        if (holder instanceof ItemViewHolder) {
            MonthlyDetailFmBean fmBean = mList.get(position);
            if (fmBean != null) {
                // String.valueOf turns a null channel into the text "null" rather than letting the
                // switch throw, so such a record is handled by the default branch.
                switch (String.valueOf(fmBean.getPayChannelName())) {
                    // Labels must match exactly. The five known channels differ only in their icon
                    // resource. Every branch fills the same five text views, and the fee is always
                    // shown with a leading "-".
                    case "微信支付":
                        //图标
                        ((ItemViewHolder) holder).img_detail_icon.setImageResource(R.mipmap.icon_wechat_img);
                        //标题
                        ((ItemViewHolder) holder).tv_detail_name.setText(fmBean.getPayChannelName());
                        //交易类型
                        ((ItemViewHolder) holder).settlement_type.setText(fmBean.getTradeCode());
                        //时间
                        ((ItemViewHolder) holder).tv_detail_time.setText(fmBean.getTradedate());
                        //手续费
                        ((ItemViewHolder) holder).tv_detail_ea.setText("-" + fmBean.getFee());
                        //消费金额
                        ((ItemViewHolder) holder).tv_detail_amount.setText(fmBean.getAmount());
                        break;
                    case "支付宝支付":
                        //图标
                        ((ItemViewHolder) holder).img_detail_icon.setImageResource(R.mipmap.icon_alipay_img);
                        //标题
                        ((ItemViewHolder) holder).tv_detail_name.setText(fmBean.getPayChannelName());
                        //交易类型
                        ((ItemViewHolder) holder).settlement_type.setText(fmBean.getTradeCode());
                        //时间
                        ((ItemViewHolder) holder).tv_detail_time.setText(fmBean.getTradedate());
                        //手续费
                        ((ItemViewHolder) holder).tv_detail_ea.setText("-" + fmBean.getFee());
                        //消费金额
                        ((ItemViewHolder) holder).tv_detail_amount.setText(fmBean.getAmount());
                        break;
                    case "QQ支付":
                        //图标
                        ((ItemViewHolder) holder).img_detail_icon.setImageResource(R.mipmap.icon_qq_img);
                        //标题
                        ((ItemViewHolder) holder).tv_detail_name.setText(fmBean.getPayChannelName());
                        //交易类型
                        ((ItemViewHolder) holder).settlement_type.setText(fmBean.getTradeCode());
                        //时间
                        ((ItemViewHolder) holder).tv_detail_time.setText(fmBean.getTradedate());
                        //手续费
                        ((ItemViewHolder) holder).tv_detail_ea.setText("-" + fmBean.getFee());
                        //消费金额
                        ((ItemViewHolder) holder).tv_detail_amount.setText(fmBean.getAmount());
                        break;
                    case "快捷支付":
                        //图标
                        ((ItemViewHolder) holder).img_detail_icon.setImageResource(R.mipmap.icon_quick_img);
                        //标题
                        ((ItemViewHolder) holder).tv_detail_name.setText(fmBean.getPayChannelName());
                        //交易类型
                        ((ItemViewHolder) holder).settlement_type.setText(fmBean.getTradeCode());
                        //时间
                        ((ItemViewHolder) holder).tv_detail_time.setText(fmBean.getTradedate());
                        //手续费
                        ((ItemViewHolder) holder).tv_detail_ea.setText("-" + fmBean.getFee());
                        //消费金额
                        ((ItemViewHolder) holder).tv_detail_amount.setText(fmBean.getAmount());
                        break;
                    case "银联二维码":
                        //图标
                        ((ItemViewHolder) holder).img_detail_icon.setImageResource(R.mipmap.icon_union_pay_img);
                        //标题
                        ((ItemViewHolder) holder).tv_detail_name.setText(fmBean.getPayChannelName());
                        //交易类型
                        ((ItemViewHolder) holder).settlement_type.setText(fmBean.getTradeCode());
                        //时间
                        ((ItemViewHolder) holder).tv_detail_time.setText(fmBean.getTradedate());
                        //手续费
                        ((ItemViewHolder) holder).tv_detail_ea.setText("-" + fmBean.getFee());
                        //消费金额
                        ((ItemViewHolder) holder).tv_detail_amount.setText(fmBean.getAmount());
                        break;
                    // The icon is cleared because holders are recycled. Without it, an unknown
                    // channel's row would show the icon left by an earlier record.
                    default:
                        //其他渠道: 无图标
                        ((ItemViewHolder) holder).img_detail_icon.setImageDrawable(null);
                        //标题
                        ((ItemViewHolder) holder).tv_detail_name.setText(fmBean.getPayChannelName());
                        //交易类型
                        ((ItemViewHolder) holder).settlement_type.setText(fmBean.getTradeCode());
                        //时间
                        ((ItemViewHolder) holder).tv_detail_time.setText(fmBean.getTradedate());
                        //手续费
                        ((ItemViewHolder) holder).tv_detail_ea.setText("-" + fmBean.getFee());
                        //消费金额
                        ((ItemViewHolder) holder).tv_detail_amount.setText(fmBean.getAmount());
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // begin reserves the footer slot. A null list counts as zero records, giving 1 row with
        // the footer or 0 without.
        int begin = mShowFooter ? 1 : 0;
        if (mList != null) {
            return begin + mList.size();
        } else {
            return begin;
        }
    }


    /**
     * Only the flag changes and the RecyclerView is not notified, so the footer shows or hides at
     * the next rebind, such as the one setData starts.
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
        private ImageView img_detail_icon;
        private TextView tv_detail_name;
        private TextView tv_detail_time;
        private TextView tv_detail_amount;
        private TextView tv_detail_ea;
        private TextView settlement_type;

        /**
         * Each view is found once when the row is inflated. Unlike the other rows built from this
         * layout, the settlement-type view here is kept visible and filled with the trade code.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            img_detail_icon = (ImageView) itemView.findViewById(R.id.img_detail_icon);
            tv_detail_name = (TextView) itemView.findViewById(R.id.tv_detail_name);
            tv_detail_time = (TextView) itemView.findViewById(R.id.tv_detail_time);
            tv_detail_amount = (TextView) itemView.findViewById(R.id.tv_detail_amount);
            tv_detail_ea = (TextView) itemView.findViewById(R.id.tv_detail_ea);
            settlement_type = (TextView) itemView.findViewById(R.id.settlement_type);
        }
    }
}
