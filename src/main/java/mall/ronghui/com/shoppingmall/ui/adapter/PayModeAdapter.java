/*
 * Shows a fixed three-row list of payment methods, each with an icon, a label and a checkbox, and
 * reports row taps to an optional listener. The stored type code picks the checked row: 1 marks
 * row 0, 2 marks row 1 and 5 marks row 2. Each row's position is saved as the view tag during
 * binding and read back in onClick to tell the listener which row was tapped.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListLocalBean;

/**
 * 支付方式RecyclerView适配器
 */

public class PayModeAdapter extends RecyclerView.Adapter<PayModeAdapter.MyViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<EarningsListLocalBean> mList = new ArrayList<>();
    private String mType;//1为微信 2为支付宝 5为闪付

    public PayModeAdapter() {
    }

    public PayModeAdapter(Context context, String type, ArrayList<EarningsListLocalBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    @Override
    public PayModeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_mode, parent, false);
        // The adapter itself is the click listener for every row root, so onClick receives the row
        // view whose tag was set in onBindViewHolder.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayModeAdapter.MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.mTextView.setText(mList.get(position).getPay_mode());
        holder.mImageView.setImageResource(mList.get(position).getPay_img());
        // With an empty or null type nothing here touches the checkbox; otherwise only the row
        // matching the type is checked and the rest are cleared, e.g. type 2 checks row 1 only.
        if (!TextUtils.isEmpty(mType)) {
            if ("1".equals(mType)&&position == 0){
                holder.mCheckBox.setChecked(true);
            } else if ("2".equals(mType)&&position==1){
                holder.mCheckBox.setChecked(true);
            }else if ("5".equals(mType)&&position==2){
                holder.mCheckBox.setChecked(true);
            }else {
                holder.mCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whatever mList holds, so the list must have at least
        // three entries.
        return 3;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;//图标
        TextView mTextView;//支付方式文字
        CheckBox mCheckBox;//多选框


        MyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_pay_mode);
            mImageView = itemView.findViewById(R.id.img_mode_type);
            mCheckBox = itemView.findViewById(R.id.checkbox_mode);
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
