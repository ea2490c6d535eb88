/*
 * Shows repayment history grouped into periods: each row has a year-month title and a nested
 * vertical list of that period's entries, shown by RepaymentChildAdapter. Each bind creates a new
 * child adapter and LinearLayoutManager for the row.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentChildBean;
import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;

/**
 * 还款记录父项RecyclerView适配器
 */

public class RepaymentRecordAdapter extends RecyclerView.Adapter<RepaymentRecordAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Public, so callers can reach the backing list directly; it must be non-null for counting and
     * binding.
     */
    public ArrayList<RepaymentRecordBean> mList;

    public RepaymentRecordAdapter(Context context, ArrayList<RepaymentRecordBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RepaymentRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.repayment_record_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepaymentRecordAdapter.MyViewHolder holder, final int position) {
        holder.itemView.setTag(position);

        // The title is written only for times of at least seven characters: the first four become
        // the year and the last two the month, so a yyyy-MM value shows as yyyy年MM月.
        if (!TextUtils.isEmpty(mList.get(position).getTime())) {
            if (mList.get(position).getTime().length() >=7){
                String time = mList.get(position).getTime();
                String year = time.substring(0,4);
                // The month is the final two characters, whatever separator or length comes before
                // them.
                String month = time.substring(time.length()-2,time.length());
                String date = year + "年" + month + "月";
                holder.mTextView.setText(date);
            }
        }

        // If the layout has no nested list view, child setup is skipped and binding does not fail.
        if (holder.mRecyclerView != null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            ArrayList<RepaymentChildBean> recordBeen = mList.get(position).getList();
            // Each period's own child list feeds a fresh RepaymentChildAdapter, so the inner list
            // never carries entries from a period bound earlier.
            RepaymentChildAdapter adapter = new RepaymentChildAdapter(mContext, recordBeen);
            holder.mRecyclerView.setAdapter(adapter);
            holder.mRecyclerView.setLayoutManager(manager);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size() == 0 ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        TextView mTextView;//标题
        RelativeLayout title_ll;//标题栏

        MyViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.repayment_recycler);
            mTextView = itemView.findViewById(R.id.tv_time);
            title_ll = itemView.findViewById(R.id.repayment_title);
        }
    }
}
