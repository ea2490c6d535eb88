package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;

/**
 * 可申请的银行卡列表适配器
 */
public class ApplyCardAdapter extends RecyclerView.Adapter<ApplyCardAdapter.MyViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<CardListBean> mList = new ArrayList<>();

    public ApplyCardAdapter() {
    }

    public ApplyCardAdapter(Context context, ArrayList<CardListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_card, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.mNameTv.setText(mList.get(position).getCard_name());
        String number = "已有" + mList.get(position).getNumber() + "人申请";
        holder.mNumberTv.setText(number);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;//银行名称
        TextView mNumberTv;//申请人数

        MyViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_apply_card_name);
            mNumberTv = itemView.findViewById(R.id.tv_apply_card_number);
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
