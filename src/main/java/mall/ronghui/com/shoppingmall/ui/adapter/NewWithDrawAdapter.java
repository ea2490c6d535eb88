/*
 * Binds withdrawal records to rows showing a bank icon, a masked destination line, the apply date
 * and the apply amount. The icon comes from matching the record's icon type code against a fixed
 * set of bank codes, with a generic icon for anything else. The destination line is built only
 * from card numbers longer than ten characters, and it keeps just the last four.
 */
package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;

public class NewWithDrawAdapter extends RecyclerView.Adapter<NewWithDrawAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<WithDrawDetailBean> mList = new ArrayList<>();

    public NewWithDrawAdapter (ArrayList<WithDrawDetailBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        notifyDataSetChanged();
    }

    public NewWithDrawAdapter () {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the stored mContext, which only the two-argument constructor sets.
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each listed code selects its own bank logo; any other code falls through to default and
        // shows icon_public, so a new bank needs its own case here.
        switch (mList.get(position).getIcon_type()){
            case "BOB" :
                holder.img_type.setImageResource(R.mipmap.icon_bccb);
                break;
            case "ICBC" :
                holder.img_type.setImageResource(R.mipmap.icon_icbc);
                break;
            case "CGB" :
                holder.img_type.setImageResource(R.mipmap.icon_cgb);
                break;
            case "HXB" :
                holder.img_type.setImageResource(R.mipmap.icon_hxb);
                break;
            case "CCB" :
                holder.img_type.setImageResource(R.mipmap.icon_ccb);
                break;
            case "BCM" :
                holder.img_type.setImageResource(R.mipmap.icon_boco);
                break;
            case "CMBC" :
                holder.img_type.setImageResource(R.mipmap.icon_cmbc);
                break;
            case "ABC" :
                holder.img_type.setImageResource(R.mipmap.icon_abc);
                break;
            case "SPDB" :
                holder.img_type.setImageResource(R.mipmap.icon_spdb);
                break;
            case "CIB" :
                holder.img_type.setImageResource(R.mipmap.icon_cib);
                break;
            case "POST" :
                holder.img_type.setImageResource(R.mipmap.icon_post);
                break;
            case "CMBCHINA" :
                holder.img_type.setImageResource(R.mipmap.icon_cmb);
                break;
            case "BOC" :
                holder.img_type.setImageResource(R.mipmap.icon_boc);
                break;
            case "CEB" :
                holder.img_type.setImageResource(R.mipmap.icon_ceb);
                break;
            case "CITIC" :
                holder.img_type.setImageResource(R.mipmap.icon_citic);
                break;
            default:
                holder.img_type.setImageResource(R.mipmap.icon_public);
                break;
        }

        // bank_name is written only when the number is non-empty and longer than ten characters;
        // otherwise this bind leaves the view's text as it already was.
        if (!TextUtils.isEmpty(mList.get(position).getNumber())) {
            if (mList.get(position).getNumber().length() > 10){
                // Keeps the last four characters: a 16-character number ending in 1234 with
                // balance flag F gives "F (1234)", and the shown text becomes "余额提现到F (1234)".
                String bankNumber = mList.get(position).getBalance_flag()
                        + " (" + mList.get(position).getNumber().substring(mList.get(position).getNumber().length() - 4)  + ")";
                String BankText = "余额提现到" + bankNumber;
                holder.bank_name.setText(BankText);
            }
        }
        // Date and amount are shown exactly as the bean provides them, with no formatting.
        holder.time.setText(mList.get(position).getApply_date());
        holder.amount.setText(mList.get(position).getApply_money());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

  /**
   * Holds the four row views looked up once from record_item_layout.
   */
  static   class MyViewHolder extends RecyclerView.ViewHolder {
         TextView bank_name;
         TextView time;
         TextView amount;

         ImageView img_type;

        private MyViewHolder(View itemView) {
            super(itemView);
            bank_name = (TextView) itemView.findViewById(R.id.tv_merchants_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            img_type = (ImageView) itemView.findViewById(R.id.img_type);

        }


    }


}
