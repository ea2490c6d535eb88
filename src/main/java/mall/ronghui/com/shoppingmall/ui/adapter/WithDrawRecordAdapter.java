/*
 * Shows withdrawal records in a list that can end in one extra footer row. getItemCount adds a
 * slot for the footer while mShowFooter is set, getItemViewType marks that last slot as the
 * footer, and onCreateViewHolder inflates the layout that matches each type. onBindViewHolder
 * fills record rows only and leaves the footer as inflated. Callers hand over the list through
 * setData and switch the footer with isShowFooter(boolean), which by itself does not tell the view
 * to redraw.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;

public class WithDrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_ITEM = 0 ;
    private static final int TYPE_FOOTER = 1 ;

    private ArrayList<WithDrawRecordBean> mList;
    private boolean mShowFooter = true;

    public void setData(ArrayList<WithDrawRecordBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer shown and 3 records, getItemCount is 4, so position 3 is the footer and
        // positions 0 to 2 are records.
        return mShowFooter && position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_item, parent, false);
            holder = new ItemViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Only record rows get here, and their positions are below mList.size() because the
            // footer always takes the last slot.
            WithDrawRecordBean wr = mList.get(position);
            if (wr != null) {
                String Flag = mList.get(position).getBalanceFlag();
                // Only flag "1" shows the success text; every other value shows the accepted text
                // with the same three fields.
                switch (Flag) {
                    case "1":
                        ((ItemViewHolder) holder).result_tv.setText("提现成功");
                        ((ItemViewHolder) holder).withdraw_time_tv.setText(wr.getApplyDate());
                        ((ItemViewHolder) holder).serial_number.setText(wr.getTermSerno());
                        ((ItemViewHolder) holder).money_withdraw_item_tv.setText(wr.getApplyMoney());
                        break;
                    default:
                        ((ItemViewHolder) holder).result_tv.setText("已受理");
                        ((ItemViewHolder) holder).withdraw_time_tv.setText(wr.getApplyDate());
                        ((ItemViewHolder) holder).serial_number.setText(wr.getTermSerno());
                        ((ItemViewHolder) holder).money_withdraw_item_tv.setText(wr.getApplyMoney());
                        break;
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        // The footer slot is counted even while mList is null, so a new adapter with no data
        // reports one row.
        int begin = mShowFooter ? 1 : 0;
        if (mList != null){
            begin += mList.size();
        }
        return begin;
    }

    /**
     * Only stores the flag; getItemCount and getItemViewType use it after the adapter is next
     * refreshed.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return this.mShowFooter;
    }


    /**
     * Looks up the four text views of a record row once per inflated row, so binding only sets
     * text.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView serial_number;
        private TextView result_tv;
        private TextView withdraw_time_tv;
        private TextView money_withdraw_item_tv;


        private ItemViewHolder(View view) {
            super(view);
            serial_number = view.findViewById(R.id.serial_number);
            withdraw_time_tv = view.findViewById(R.id.withdraw_time_tv);
            result_tv = view.findViewById(R.id.result_tv);
            money_withdraw_item_tv = view.findViewById(R.id.money_withdraw_item_tv);
        }
    }

    /**
     * Binds nothing; the footer row shows its layout unchanged.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
