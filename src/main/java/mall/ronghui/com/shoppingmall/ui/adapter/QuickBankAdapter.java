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

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.QuickBankResultBean;
import mall.ronghui.com.shoppingmall.utils.FolderManager;

/**
 * 快捷支付银行卡列表适配器，已选中的卡打勾
 */
public class QuickBankAdapter extends BaseRecyclerAdapter<QuickBankResultBean, QuickBankAdapter.MyViewHolder>
        implements View.OnClickListener {
    private String mCardNo;//已选中的卡号
    private int mPosition;//已选中的角标

    public QuickBankAdapter(Context context, String cardNo, int position) {
        super(context);
        this.mCardNo = cardNo;
        this.mPosition = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quick_bank, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        QuickBankResultBean bean = mItemLists.get(position);
        FolderManager.initIcon(bean.getBankCode(), holder.mLogoImg);
        String name = bean.getBankName() + " " + bean.getBankType();
        holder.mNameTv.setText(name);
        String cardNo = bean.getCardno();
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            String number = "**** **** **** " + cardNo.substring(cardNo.length() - 4);
            holder.mNumberTv.setText(number);
        } else {
            holder.mNumberTv.setText(cardNo);
        }
        holder.mCheckBox.setChecked(position == mPosition && !TextUtils.isEmpty(mCardNo) && mCardNo.equals(cardNo));
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mLogoImg;//银行图标
        TextView mNameTv;//银行名称、卡类型
        TextView mNumberTv;//卡号
        CheckBox mCheckBox;//选中标记

        MyViewHolder(View itemView) {
            super(itemView);
            mLogoImg = itemView.findViewById(R.id.img_quick_bank_logo);
            mNameTv = itemView.findViewById(R.id.tv_quick_bank_name);
            mNumberTv = itemView.findViewById(R.id.tv_quick_bank_number);
            mCheckBox = itemView.findViewById(R.id.cb_quick_bank);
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
