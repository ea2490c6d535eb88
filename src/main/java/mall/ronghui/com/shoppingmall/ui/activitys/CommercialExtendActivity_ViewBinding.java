/*
 * Binds the views of the merchant list screen into the activity's fields and routes clicks on the
 * back, share and search views to the activity's onClick. unbind undoes it all. Each required view
 * is looked up by resource id in the source tree. The Butter Knife helpers fail, with a message
 * naming the field, when a view is missing or of the wrong type. The clickable views are also kept
 * in private fields, so their listeners can be removed after the activity's fields have been
 * cleared.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;

public class CommercialExtendActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. The null state is what stops a second unbind.
   */
  private CommercialExtendActivity target;

  /**
   * Kept only so unbind can detach the listener after target.mRlBack has been nulled.
   */
  private View rlBackView;

  private View rlAddView;

  private View searchLlView;

  @UiThread
  public CommercialExtendActivity_ViewBinding(CommercialExtendActivity target) {
    // Uses the window's decor view as the search root. It must run after setContentView, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommercialExtendActivity_ViewBinding(final CommercialExtendActivity target, View source
  ) {
    this.target = target;

    View view;
    // The view is looked up once, then used for the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that arrives while another click on a bound view is
    // being handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks go to one method, which switches on the view id.
        target.onClick(p0);
      }
    });
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mPeople = Utils.findRequiredViewAsType(source, R.id.people, "field 'mPeople'", TextView.class);
    target.mExtendEmptyView = Utils.findRequiredViewAsType(source, R.id.extend_Empty_View, "field 'mExtendEmptyView'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.SwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRlAddTx = Utils.findRequiredViewAsType(source, R.id.rl_add_tx, "field 'mRlAddTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onClick'");
    target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'mSearchLl' and method 'onClick'");
    target.mSearchLl = Utils.castView(view, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommercialExtendActivity target = this.target;
    // Calling unbind a second time throws, rather than touching views that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mPeople = null;
    target.mExtendEmptyView = null;
    target.mRecycleView = null;
    target.mSwipeRefresh = null;
    target.mRlAddTx = null;
    target.mRlAdd = null;
    target.mSearchLl = null;

    // Removing the listeners lets the views stop holding the activity through the anonymous
    // listener classes.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
