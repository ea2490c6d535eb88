/*
 * Binds LoadWebActivity's cancel button, title text and web view fields to views found under a
 * root view, and wires the cancel button's clicks to onViewClicked. unbind reverses this, clearing
 * the fields and the click listener, and may be called only once per binding.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.widget.ProgressWebView;

public class LoadWebActivity_ViewBinding implements Unbinder {
  private LoadWebActivity target;

  /**
   * Holds the cancel view so unbind can remove its click listener later.
   */
  private View view2131755737;

  @UiThread
  public LoadWebActivity_ViewBinding(LoadWebActivity target) {
    // With no root given, the activity window's decor view is used, so the whole content tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadWebActivity_ViewBinding(final LoadWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'mRlCancel' and method 'onViewClicked'");
    target.mRlCancel = Utils.castView(view, R.id.rl_cancel, "field 'mRlCancel'", RelativeLayout.class);
    view2131755737 = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWebTitleTv = Utils.findRequiredViewAsType(source, R.id.web_title_tv, "field 'mWebTitleTv'", TextView.class);
    target.mProgressWeb = Utils.findRequiredViewAsType(source, R.id.progress_web, "field 'mProgressWeb'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadWebActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCancel = null;
    target.mWebTitleTv = null;
    target.mProgressWeb = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // click callback.
    view2131755737.setOnClickListener(null);
    view2131755737 = null;
  }
}
