/*
 * Connects a WeChatActivity to its views. It looks up the back area, toolbar title, credit
 * spinner, next-step button and three text inputs, and stores them in the activity's fields.
 * Clicks on the back area and the next-step button are routed to the activity's onClick. unbind
 * reverses all of this, clearing the fields and the click listeners, and may succeed only once per
 * binding.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;

public class WeChatActivity_ViewBinding implements Unbinder {
  private WeChatActivity target;

  /**
   * Keeps the back view so unbind can still detach its listener after the activity reference has
   * been cleared.
   */
  private View view2131690126;

  private View view2131689806;

  @UiThread
  public WeChatActivity_ViewBinding(WeChatActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatActivity_ViewBinding(final WeChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent from source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view2131690126 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mCreditSpinner = Utils.findRequiredViewAsType(source, R.id.credit_spinner, "field 'mCreditSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.cardinfo_next_step_button, "field 'mCardinfoNextStepButton' and method 'onClick'");
    target.mCardinfoNextStepButton = Utils.castView(view, R.id.cardinfo_next_step_button, "field 'mCardinfoNextStepButton'", Button.class);
    view2131689806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'mPhonenumber'", EditText.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
    target.mApplyCardinfoIDcard = Utils.findRequiredViewAsType(source, R.id.apply_cardinfo_IDcard, "field 'mApplyCardinfoIDcard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatActivity target = this.target;
    // A second unbind fails here instead of writing to fields of a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mCreditSpinner = null;
    target.mCardinfoNextStepButton = null;
    target.mPhonenumber = null;
    target.mUsername = null;
    target.mApplyCardinfoIDcard = null;

    // Detaching the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    view2131690126.setOnClickListener(null);
    view2131690126 = null;
    view2131689806.setOnClickListener(null);
    view2131689806 = null;
  }
}
