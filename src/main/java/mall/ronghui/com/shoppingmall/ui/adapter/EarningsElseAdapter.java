/*
 * Shows a list of earnings records in a RecyclerView, one row per record, optionally followed by a
 * single footer row after the last record. The caller passes the list and a Context through
 * setData, which also asks the view to rebind every row. The Context is used later to look up the
 * amount's text color. getItemCount and getItemViewType both read the mShowFooter flag, so the
 * footer is counted and typed by the same rule. onBindViewHolder fills only record rows and leaves
 * the footer as inflated.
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
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;

public class EarningsElseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * On by default. While true, the footer takes the one position just past the last record.
     */
    private boolean mShowFooter = true;

    private ArrayList<EarningsElseBean> mList;
    private Context mContext;

    public void setData(ArrayList<EarningsElseBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (!mShowFooter) {
            return TYPE_ITEM;
        }
        // With three records and the footer shown, the count is 4, so position 3 is the footer and
        // positions 0 to 2 are records. With an empty or null list, the only row, position 0, is
        // the footer.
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            //底部视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and are left as inflated, so mList.get is never called
        // with the footer's position, which is one past the end of the list.
        if (holder instanceof ItemViewHolder) {
            EarningsElseBean record = mList.get(position);
            if (record != null) {
                String profit = "+" + record.getAmount();
                ((ItemViewHolder) holder).amount.setText(profit);
                // Only a status of exactly "0" gets the dark red color. Any other value, null
                // included, gets the hint color.
                if ("0".equals(record.getStatus())) {
                    ((ItemViewHolder) holder).amount.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                } else {
                    ((ItemViewHolder) holder).amount.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                }
                ((ItemViewHolder) holder).img_type.setImageResource(R.mipmap.else_item_img);
                ((ItemViewHolder) holder).tv_title.setText(record.getMerchantName());
                ((ItemViewHolder) holder).tv_time.setText(record.getLoginId());
            }
        }
    }

    @Override
    public int getItemCount() {
        // begin reserves the footer slot, so a null list still yields one row while the footer is
        // shown and zero rows when it is hidden.
        int begin = mShowFooter ? 1 : 0;
        if (mList != null) {
            return begin + mList.size();
        } else {
            return begin;
        }
    }


    /**
     * Only sets the flag and does not notify the RecyclerView, so the footer appears or disappears
     * at the next rebind, such as the one setData triggers.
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

        /**
         * The views are looked up once per inflated row, so each later bind reuses them without
         * searching the view tree again.
         */
        private ItemViewHolder(View view) {
            super(view);
            img_type = (ImageView) view.findViewById(R.id.detail_item_img);
            tv_title = (TextView) view.findViewById(R.id.detail_item_title);
            tv_time = (TextView) view.findViewById(R.id.detail_title_time);
            amount = (TextView) view.findViewById(R.id.detail_just_num);
        }
    }
}
