/*
 * Lists CommercialPFResultBean entries in a RecyclerView, each row showing a trade time and an
 * amount. An optional footer row can follow the last entry. setData swaps the list, getItemCount
 * adds one row for the footer when it is on, and getItemViewType uses that count to mark the last
 * position as the footer.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.CommercialPFResultBean;

public class ComProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<CommercialPFResultBean> mList;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts true, so a fresh adapter with no data still shows one footer row.
     */
    private boolean mShowFooter = true;
    public ComProfitAdapter (){

    }

    public void setData(ArrayList<CommercialPFResultBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries and the footer on, getItemCount is 4 and position 3 is the footer; with
        // the footer off, every position is an entry.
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profit_item, parent, false);
            holder = new ItemViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get nothing bound, so mList is read only for entry positions. With a null
        // list and the footer on, the only position is 0, the footer.
        if (holder instanceof ItemViewHolder){
            CommercialPFResultBean cp = mList.get(position);
            // A null entry leaves the recycled row showing whatever it held before.
            if (cp !=null){
                ((ItemViewHolder)holder).profit_Time_tv.setText(cp.getTradetime());
                ((ItemViewHolder)holder).profit_Sum_tv.setText(cp.getAmount());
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
     * Only sets the flag and notifies nothing, so the row count on screen changes at the next
     * refresh, such as a setData call.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return this.mShowFooter;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView profit_Sum_tv;//现金
        private TextView profit_Time_tv;//拿取金额时间

        public ItemViewHolder(View view) {
            super(view);
            profit_Sum_tv = (TextView) view.findViewById(R.id.profit_Sum_tv);
            profit_Time_tv = (TextView) view.findViewById(R.id.profit_Time_tv);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
