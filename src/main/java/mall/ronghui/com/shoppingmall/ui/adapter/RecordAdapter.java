/*
 * Shows payment records in a RecyclerView, with an optional footer row after the last record. Each
 * record row gets a channel icon, chosen by matching the channel name against six known names,
 * plus the name, trade time and amount as text. Row count and view type follow the footer rule:
 * when the footer is on, it takes the position after the last record.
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
import mall.ronghui.com.shoppingmall.model.bean.upmodel.WeChatRecordBean;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<WeChatRecordBean> mList;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * On by default, so an empty or unset list still shows the footer row.
     */
    private boolean mShowFooter = true;

    public RecordAdapter (){

    }

    /**
     * Takes the caller's list reference and redraws all rows; passing null removes every record
     * row.
     */
    public void setData(ArrayList<WeChatRecordBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 5 records with the footer on give 6 rows, and position 5 is the footer.
        // With the footer off, position 4 is the last record.
        if (mShowFooter && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM){
            // Records use the detail_item layout and the footer uses the footer layout; the view
            // type alone decides which holder is created.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false);
            holder = new ItemViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so list lookups happen only for record positions.
        if (holder instanceof ItemViewHolder){
            WeChatRecordBean record = mList.get(position);
            // A null record leaves the recycled row's previous contents in place.
            if (record!=null){
                // String.valueOf turns a null channel name into the text "null", so the switch
                // does not throw and such a record goes to the default branch.
                switch (String.valueOf(record.getPayChannelName())){
                    // Every case sets the same three texts; only the icon resource differs by
                    // channel.
                    case "微信支付":
                        ((ItemViewHolder)holder).detail_item_img.setImageResource(R.mipmap.icon_wechat_rate);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                    case "支付宝支付":
                        ((ItemViewHolder)holder).detail_item_img.setImageResource(R.mipmap.icon_alipay_rate);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                    case "QQ支付":
                        ((ItemViewHolder)holder).detail_item_img.setImageResource(R.mipmap.icon_qq_rate);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                    case "快捷支付":
                        ((ItemViewHolder)holder).detail_item_img.setImageResource(R.mipmap.bankpay);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                    case "银联二维码":
                        ((ItemViewHolder)holder).detail_item_img.setImageResource(R.mipmap.icon_flash_pay);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                    case "MPOS":
                        ((ItemViewHolder)holder).detail_item_img.setImageResource(R.mipmap.m_pos);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                    // Unmatched names clear the icon, so a recycled row does not keep the icon of
                    // the record it showed before.
                    default:
                        ((ItemViewHolder)holder).detail_item_img.setImageDrawable(null);
                        ((ItemViewHolder)holder).detail_item_title.setText(record.getPayChannelName());
                        ((ItemViewHolder)holder).detail_title_time.setText(record.getTradeTime());
                        ((ItemViewHolder)holder).detail_just_num.setText(record.getAmount());
                        break;
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        int begin = mShowFooter ? 1 : 0;
        if (mList != null) {
            begin += mList.size();
        }
        return begin;
    }

    /**
     * Updates the flag only, with no notify call, so the row count on screen changes at the next
     * refresh.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return this.mShowFooter;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView detail_item_img;
        private TextView detail_item_title;
        private TextView detail_just_num;
        private TextView detail_title_time;

        private ItemViewHolder(View view) {
            super(view);
            detail_item_title = (TextView) view.findViewById(R.id.detail_item_title);
            detail_item_img = (ImageView) view.findViewById(R.id.detail_item_img);
            detail_just_num = (TextView) view.findViewById(R.id.detail_just_num);
            detail_title_time = (TextView) view.findViewById(R.id.detail_title_time);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
