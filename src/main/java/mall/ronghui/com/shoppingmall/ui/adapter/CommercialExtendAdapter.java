/*
 * Lists extension users as RecyclerView rows. Each row shows a review-status label derived from
 * photo and account status, the user's name, and a phone string from Utils.getPhone applied to the
 * user id. The adapter itself is the click listener of every row: onBindViewHolder stores the
 * position in the row's tag, and onClick reads it back and passes it to the OnItemClickListener if
 * one is set.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class CommercialExtendAdapter extends RecyclerView.Adapter<CommercialExtendAdapter.ViewHolder> implements View.OnClickListener{

    private OnItemClickListener mOnItemClickListener = null;
    private ArrayList<CommercialExtendBean> mList = new ArrayList<>();
    private Context mContext;

    public CommercialExtendAdapter(ArrayList<CommercialExtendBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extend_item,parent,false);
        // One shared listener serves every row; the row's position comes from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new CommercialExtendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Concatenation turns both status values into strings for the comparisons below.
        String photoStatus = ""+mList.get(position).getPhotoStatus();
        String cardStatus = ""+mList.get(position).getAccountStatus();

        // The grey colour is reset on every bind because recycled rows may still carry the green
        // of an approved row.
        holder.data_tv.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        // Checks run in order, so a "0" in either status wins over "3", and "3" wins over "2".
        // Approval needs both to be "1". Account 1 with photo 2 shows the in-review text. Other
        // combinations set no text in this call.
        if (cardStatus.equals("0") || photoStatus.equals("0")) {
            holder.data_tv.setText("未完善资料");
        } else if (cardStatus.equals("3") || photoStatus.equals("3")) {
            holder.data_tv.setText("审核未通过");
        }else if (cardStatus.equals("2") || photoStatus.equals("2")) {
            holder.data_tv.setText("审核中");
        }else if (cardStatus.equals("1") && photoStatus.equals("1")){
            holder.data_tv.setText("审核通过");
            holder.data_tv.setTextColor(mContext.getResources().getColor(R.color.green));
        }

        holder.Id_extend_tv.setText(mList.get(position).getName());

        holder.phone_number.setText(Utils.getPhone(mList.get(position).getUserId()));

        // Read back as an Integer in onClick to report which row was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size()!=0?mList.size():0;
    }


    @Override
    public void onClick(View view) {
        // Clicks are ignored until setOnItemClickListener provides a listener.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView data_tv;
        private TextView phone_number;
        private TextView Id_extend_tv;

        public ViewHolder(View view){
            super(view);

            this.Id_extend_tv = (TextView)view.findViewById(R.id.Id_extend_tv);
            this.phone_number = (TextView)view.findViewById(R.id.phone_number);
            this.data_tv = (TextView)view.findViewById(R.id.data_tv);
        }
    }
}
