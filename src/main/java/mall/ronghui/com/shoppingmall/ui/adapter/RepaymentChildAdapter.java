/*
 * Binds repayment entries to rows showing an amount, a method icon, a time and a status. The
 * amount goes through Utils.get2PointNum, and FolderManager.initIcon sets the icon from the
 * entry's type; time and status are shown as given. RepaymentRecordAdapter uses it as the inner
 * list of each of its rows.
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
import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentChildBean;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 还款记录子项RecyclerView适配器
 */

public class RepaymentChildAdapter extends RecyclerView.Adapter<RepaymentChildAdapter.ChildViewHolder> {
    private ArrayList<RepaymentChildBean> mList;
    private Context mContext;

    /**
     * Stores the list as given; it must be non-null because getItemCount and binding read it
     * directly.
     */
    public RepaymentChildAdapter(Context context, ArrayList<RepaymentChildBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RepaymentChildAdapter.ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //从repayment_child_layout.xml引入布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.repayment_child_layout, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepaymentChildAdapter.ChildViewHolder holder, int position) {
        //还款金额
        holder.amount_tv.setText(Utils.get2PointNum(mList.get(position).getAmount()));
        //根据种类 初始化图标
        FolderManager.initIcon(mList.get(position).getType(), holder.mImageView);
        //还款时间
        holder.time_tv.setText(mList.get(position).getTime());
        //还款状态
        holder.status_tv.setText(mList.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Looks up the four row views once from repayment_child_layout.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;//还款方式图标
        TextView amount_tv;//还款金额
        TextView time_tv;//还款时间
        TextView status_tv;//还款状态

        ChildViewHolder(View itemView) {
            super(itemView);
            amount_tv = itemView.findViewById(R.id.tv_amount);
            time_tv = itemView.findViewById(R.id.tv_time);
            status_tv = itemView.findViewById(R.id.tv_status);
            mImageView = itemView.findViewById(R.id.img_card_logo);
        }
    }
}
