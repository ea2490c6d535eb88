/*
 * Connects PayQRActivity's annotated fields and click handler to its layout. The constructor finds
 * each view under a root, assigns it to the activity, and wires rl_back and rl_add_tx to the
 * activity's onClick. It keeps its own references to the clickable views so unbind can detach
 * their listeners and null every field, after which this binding cannot be used again.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;

public class PayQRActivity_ViewBinding implements Unbinder {
  private PayQRActivity target;

  private View view2131690126;

  private View view2131690130;

  @UiThread
  public PayQRActivity_ViewBinding(PayQRActivity target) {
    // With no root given, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayQRActivity_ViewBinding(final PayQRActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted field and method names go into
    // the message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view2131690126 = view;
    // The debouncing listener ignores further clicks until the main thread's next loop pass, so a
    // quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mPayTx = Utils.findRequiredViewAsType(source, R.id.pay_tx, "field 'mPayTx'", TextView.class);
    target.mFriendPay = Utils.findRequiredViewAsType(source, R.id.friend_pay, "field 'mFriendPay'", TextView.class);
    target.mMoneyTx = Utils.findRequiredViewAsType(source, R.id.money_tx, "field 'mMoneyTx'", TextView.class);
    target.mPayImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'mPayImg'", ImageView.class);
    target.mHintTx = Utils.findRequiredViewAsType(source, R.id.hint_tx, "field 'mHintTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_tx, "method 'onClick'");
    view2131690130 = view;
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
    PayQRActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mPayTx = null;
    target.mFriendPay = null;
    target.mMoneyTx = null;
    target.mPayImg = null;
    target.mHintTx = null;

    // Listeners are removed through the stored references, since the activity fields were already
    // set to null above.
    view2131690126.setOnClickListener(null);
    view2131690126 = null;
    view2131690130.setOnClickListener(null);
    view2131690130 = null;
  }
}
