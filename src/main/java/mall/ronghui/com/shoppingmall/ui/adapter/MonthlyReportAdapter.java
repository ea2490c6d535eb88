/*
 * Shows a list of yearly sections, each with a year title (hidden on the first row) and a nested
 * two-column grid of month entries shown by MonthlyGridAdapter. onBindViewHolder builds a fresh
 * grid adapter and layout manager for every bound row from that row's MonthlyBean child list.
 * Tapping a grid cell starts MonthlyDetailActivity with that cell's time and month as extras.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyBean;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyChildBean;
import mall.ronghui.com.shoppingmall.ui.activitys.MonthlyDetailActivity;

/**
 * 月报表RecyclerView适配器
 */
public class MonthlyReportAdapter extends RecyclerView.Adapter<MonthlyReportAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Replaced by the constructor's list; getItemCount treats a null list as empty, but
     * onBindViewHolder reads it directly.
     */
    private ArrayList<MonthlyBean> mList = new ArrayList<>();

    public MonthlyReportAdapter(Context context, ArrayList<MonthlyBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //从monthly_item.xml引入布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The tag stores the adapter position; nothing in this class reads it back.
        holder.itemView.setTag(position);
        // Row 0 never shows a year title; every later row shows the year of its own bean.
        if (position == 0) {
            //第一项隐藏title
            holder.title_ll.setVisibility(View.GONE);
        } else {
            holder.title_ll.setVisibility(View.VISIBLE);
            //获取年份
            holder.mTextView.setText(mList.get(position).getYear());
        }
        if (holder.mRecyclerView != null) {
            //设置网格管理器，一行2列
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            // Declared final so the anonymous click listener below can read the same child list it
            // indexes into.
            final ArrayList<MonthlyChildBean> monthlyChildBeen = mList.get(position).getList();
            //创建网格RecyclerView适配器
            MonthlyGridAdapter adapter = new MonthlyGridAdapter(mContext, monthlyChildBeen);
            //RecyclerView引入适配器
            holder.mRecyclerView.setAdapter(adapter);
            //设置网格布局管理器
            holder.mRecyclerView.setLayoutManager(manager);

            //设置GridRecycler点击监听
            adapter.setOnItemClickListener(new MonthlyGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击item，新建Intent,前往月报表详情
                    Intent intent = new Intent(mContext, MonthlyDetailActivity.class);
                    // Extras are keyed "0" for time and "1" for month; the receiving activity has
                    // to read these same keys.
                    intent.putExtra("0", monthlyChildBeen.get(position).getTime());
                    intent.putExtra("1", monthlyChildBeen.get(position).getMonth());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;//网格
        TextView mTextView;//年份
        RelativeLayout title_ll;//title布局

        MyViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.monthly_recycler_view);
            mTextView = itemView.findViewById(R.id.year_tv);
            title_ll = itemView.findViewById(R.id.title_ll);
        }
    }
}
