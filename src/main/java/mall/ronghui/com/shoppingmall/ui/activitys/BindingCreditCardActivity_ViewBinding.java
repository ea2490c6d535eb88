/*
 * Binds the credit card screen's views into the activity's fields and sends clicks on four of them
 * to the activity's onViewClicked. unbind later undoes all of it. The constructor looks up each
 * required view in the source tree by resource id. Butter Knife's lookup helpers fail, with a
 * message naming the field, when a view is missing or has the wrong type. The four clickable views
 * are also kept in private fields here, so unbind can still reach them after it has cleared the
 * activity's fields. unbind may run only once per instance.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;

public class BindingCreditCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings have already been cleared.
   */
  private BindingCreditCardActivity target;

  /**
   * Kept only so unbind can remove the click listener. The matching activity field is nulled
   * before the listeners are cleared.
   */
  private View rlBackView;

  private View repaymentsRlView;

  private View agreementTvView;

  private View btnBindingView;

  @UiThread
  public BindingCreditCardActivity_ViewBinding(BindingCreditCardActivity target) {
    // Searches from the window's decor view, so any id in the activity's content is found. This
    // only works after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingCreditCardActivity_ViewBinding(final BindingCreditCardActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done in two steps so the same View can be stored in the field,
    // kept for unbind, and given a click listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click on a
    // bound view is still being handled, so a double tap does not bind the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method. The activity has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtCreditCard = Utils.findRequiredViewAsType(source, R.id.et_credit_card, "field 'mEtCreditCard'", EditText.class);
    target.mEtCvn2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'mEtCvn2'", EditText.class);
    target.mEtValidity = Utils.findRequiredViewAsType(source, R.id.et_validity, "field 'mEtValidity'", EditText.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repayments_rl, "field 'mRepaymentsRl' and method 'onViewClicked'");
    target.mRepaymentsRl = Utils.castView(view, R.id.repayments_rl, "field 'mRepaymentsRl'", RelativeLayout.class);
    repaymentsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'mAgreementTv' and method 'onViewClicked'");
    target.mAgreementTv = Utils.castView(view, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'mBtnBinding' and method 'onViewClicked'");
    target.mBtnBinding = Utils.castView(view, R.id.btn_binding, "field 'mBtnBinding'", Button.class);
    btnBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingCreditCardActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw, rather than fail partway
    // through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mTvName = null;
    target.mEtCreditCard = null;
    target.mEtCvn2 = null;
    target.mEtValidity = null;
    target.mEtPhoneNumber = null;
    target.mTvDay = null;
    target.mRepaymentsRl = null;
    target.mCheckbox = null;
    target.mAgreementTv = null;
    target.mBtnBinding = null;

    // The listeners are removed through the saved views because target's fields are already null
    // at this point. Without this, each view would keep the activity reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    repaymentsRlView.setOnClickListener(null);
    repaymentsRlView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    btnBindingView.setOnClickListener(null);
    btnBindingView = null;
  }
}
