package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.MposBean;

/**
 * 搜索到的蓝牙刷卡设备列表适配器
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MyViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MposBean> mList = new ArrayList<>();

    public DeviceAdapter(Context context, ArrayList<MposBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.mNameTv.setText(mList.get(position).getDevice_name());
        holder.mAddressTv.setText(mList.get(position).getDevice_address());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;//设备名称
        TextView mAddressTv;//设备地址

        MyViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_device_name);
            mAddressTv = itemView.findViewById(R.id.tv_device_address);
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
