/*
 * Connects FoundRecordView's two bound fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the target view itself for those ids.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import mall.ronghui.com.shoppingmall.R;

public class FoundRecordView_ViewBinding implements Unbinder {
  private FoundRecordView target;

  @UiThread
  public FoundRecordView_ViewBinding(FoundRecordView target) {
    this(target, target);
  }

  @UiThread
  public FoundRecordView_ViewBinding(FoundRecordView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.mFlyTab = Utils.findRequiredViewAsType(source, R.id.flyTab, "field 'mFlyTab'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.foundviewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundRecordView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlyTab = null;
    target.mViewpager = null;
  }
}
