/*
 * Shows T1ResultBean entries as cards in a RecyclerView, with no footer row. Each card shows the
 * entry's rate as a percentage and the pay channel name. It also shows a QR image built from the
 * entry's code through BitmapUtils.createQRImage.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.T1ResultBean;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;

public class T1FragmentAdapter extends RecyclerView.Adapter<T1FragmentAdapter.ViewHolder>{
    private ArrayList<T1ResultBean> mList;
    private Context mContext;

    public T1FragmentAdapter (ArrayList<T1ResultBean> data,Context context){
        this.mContext = context;
        this.mList = data;
    }

    /**
     * Swaps the list reference without a notify call, unlike the adapters that refresh in setData.
     */
    public void setList(ArrayList<T1ResultBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.t1_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The rate is divided by 10.0, so a rate of 38 is shown as "费率: 3.8%".
        holder.mTextView.setText("费率: "+mList.get(position).getRate()/10.0+"%");
        // A new QR bitmap is built on every bind, including each time a row scrolls back into
        // view.
        Bitmap bitmap = BitmapUtils.createQRImage(mContext,mList.get(position).getCode(),null);
        holder.mImageView.setImageBitmap(bitmap);
        holder.mTvPayType.setText(mList.get(position).getPayChannelName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return mList == null ? 0 : mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView mImageView;
        private TextView mTvPayType;
        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.T1_tx);
            mImageView = (ImageView) view.findViewById(R.id.T1_img);
            mTvPayType = (TextView) view.findViewById(R.id.T1_Pay_Tv);
        }
    }
}
