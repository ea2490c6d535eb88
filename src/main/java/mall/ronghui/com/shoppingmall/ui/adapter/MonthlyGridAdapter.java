package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyChildBean;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 月报表网格适配器，一格一个月
 */
public class MonthlyGridAdapter extends RecyclerView.Adapter<MonthlyGridAdapter.MyViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MonthlyChildBean> mList = new ArrayList<>();

    public MonthlyGridAdapter(Context context, ArrayList<MonthlyChildBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monthly_grid, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        String month = mList.get(position).getMonth() + "月";
        holder.mMonthTv.setText(month);
        holder.mAmountTv.setText(Utils.get2PointNum(mList.get(position).getAmount()));
        String count = mList.get(position).getCount() + "笔";
        holder.mCountTv.setText(count);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMonthTv;//月份
        TextView mAmountTv;//金额
        TextView mCountTv;//笔数

        MyViewHolder(View itemView) {
            super(itemView);
            mMonthTv = itemView.findViewById(R.id.tv_monthly_grid_month);
            mAmountTv = itemView.findViewById(R.id.tv_monthly_grid_amount);
            mCountTv = itemView.findViewById(R.id.tv_monthly_grid_count);
        }
    }

    /**
     * 设置回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    //点击监听
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
