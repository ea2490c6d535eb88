package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;

/**
 * 开户支行列表适配器
 */
public class BankItemAdapter extends RecyclerView.Adapter<BankItemAdapter.MyViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<String> mList = new ArrayList<>();

    public BankItemAdapter() {
    }

    public BankItemAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_item, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.mBankNameTv.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mBankNameTv;//银行名称

        MyViewHolder(View itemView) {
            super(itemView);
            mBankNameTv = itemView.findViewById(R.id.tv_bank_item_name);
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
