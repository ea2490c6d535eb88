/*
 * Binds FoundFragment to its views: the constructor finds the tab bar, pager and report text by id
 * and hooks the report text's clicks to target.onClick. unbind reverses this by clearing those
 * fields and removing the click listener, and it throws if called a second time.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.widget.SwipeViewPager;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * Holds the clickable report view so unbind can remove its listener after the target fields are
   * cleared.
   */
  private View view2131690114;

  @UiThread
  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    target.mFlyTab = Utils.findRequiredViewAsType(source, R.id.flyTab, "field 'mFlyTab'", TabLayout.class);
    target.mFoundviewpager = Utils.findRequiredViewAsType(source, R.id.foundviewpager, "field 'mFoundviewpager'", SwipeViewPager.class);
    // One lookup serves both the field and the click hookup, so this view must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.monthly_report_tv, "field 'mMonthlyReportTv' and method 'onClick'");
    target.mMonthlyReportTv = Utils.castView(view, R.id.monthly_report_tv, "field 'mMonthlyReportTv'", TextView.class);
    view2131690114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlyTab = null;
    target.mFoundviewpager = null;
    target.mMonthlyReportTv = null;

    view2131690114.setOnClickListener(null);
    view2131690114 = null;
  }
}
