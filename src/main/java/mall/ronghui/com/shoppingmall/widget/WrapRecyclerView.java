/*
 * A RecyclerView that shows fixed header views, then the items of the caller's adapter, then fixed
 * footer views. setAdapter wraps the caller's adapter in a WrapAdapter, which maps each outer
 * position to a header, an inner position or a footer, and registers an observer that forwards the
 * inner adapter's notifications with positions shifted by the header count. Headers and footers
 * may be added before or after setAdapter; additions made after it trigger a full refresh.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头布局和尾布局的RecyclerView，头尾可在setAdapter之后添加
 */
public class WrapRecyclerView extends RecyclerView {
    /**
     * Header types are this base plus the header index and footer types the other base plus the
     * footer index, so each fixed view gets its own type and holder.
     */
    private static final int TYPE_HEADER_BASE = 10000000;
    private static final int TYPE_FOOTER_BASE = 20000000;

    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();
    private Adapter mAdapter;//内部数据适配器
    private WrapAdapter mWrapAdapter;//包装后的适配器

    //把内部适配器的刷新转发给包装适配器（位置加上头布局数量）
    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With two headers, a change at inner position 0 is reported at outer position 2.
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not translated; the whole wrapped list is refreshed instead.
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter before the new one is stored, so the old adapter's
        // changes no longer reach the wrap adapter.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // The wrap adapter exists before the observer is registered, so the observer never sees a
        // null mWrapAdapter while attached.
        mWrapAdapter = new WrapAdapter();
        mAdapter.registerAdapterDataObserver(mDataObserver);
        super.setAdapter(mWrapAdapter);
    }

    public void addHeaderView(View view) {
        // A view already in the list is ignored; before setAdapter there is no wrap adapter to
        // notify, and the view appears once one is set.
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private int getInnerCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // For example, 2 headers, 5 items and 1 footer give 8 rows.
            return mHeaderViews.size() + getInnerCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            // With 2 headers and 5 items: position 1 is type 10000001, position 4 takes the inner
            // adapter's type for item 2, and position 7 has inner index 5, giving footer type
            // 20000000.
            if (position < headers) {
                return TYPE_HEADER_BASE + position;
            }
            int inner = position - headers;
            if (inner < getInnerCount()) {
                return mAdapter.getItemViewType(inner);
            }
            return TYPE_FOOTER_BASE + inner - getInnerCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A type in the footer or header range whose index lies within that list maps back to
            // that fixed view; any other type is created by the inner adapter.
            if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < mFooterViews.size()) {
                return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE));
            }
            if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mHeaderViews.size()) {
                return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows are fixed views with nothing to bind, so only inner positions
            // reach the inner adapter, shifted down by the header count.
            int inner = position - mHeaderViews.size();
            if (inner >= 0 && inner < getInnerCount()) {
                mAdapter.onBindViewHolder(holder, inner);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // Same mapping with payloads, so partial updates forwarded by the observer also reach
            // the inner adapter.
            int inner = position - mHeaderViews.size();
            if (inner >= 0 && inner < getInnerCount()) {
                mAdapter.onBindViewHolder(holder, inner, payloads);
            }
        }
    }

    /**
     * A bare holder wrapping one header or footer view.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
