/*
 * Lays out RecyclerView children exactly as LinearLayoutManager does, except that an
 * IndexOutOfBoundsException thrown during a layout pass is caught and printed, so that pass ends
 * early instead of crashing.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 捕获加载更多时 "Inconsistency detected" 异常的LinearLayoutManager
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
