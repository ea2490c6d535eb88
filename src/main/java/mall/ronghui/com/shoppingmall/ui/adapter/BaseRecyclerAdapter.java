package mall.ronghui.com.shoppingmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据源，setItemLists后自动刷新
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mItemLists = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemLists(List<T> itemLists) {
        this.mItemLists = itemLists == null ? new ArrayList<T>() : itemLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemLists.size();
    }
}
