/*
 * Connects SignatureActivity's annotated fields and click handler to its layout. rl_back,
 * signature_img and confirm_btn are each found once and stored both on the activity and in this
 * object. Each gets a listener that forwards to the activity's onClick. The eight slip text views
 * are only found and cast. unbind undoes all of this and leaves the binding unusable.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View view2131690126;

  private View view2131689779;

  private View view2131689780;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    // Using the decor view as the root means setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted field and method
    // names go into the message. castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view2131690126 = view;
    // Debouncing ignores further clicks until the main thread's next loop pass, so a rapid double
    // tap on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signature_img, "field 'mSignatureImg' and method 'onClick'");
    target.mSignatureImg = Utils.castView(view, R.id.signature_img, "field 'mSignatureImg'", ImageView.class);
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    view2131689780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, and is used for views that
    // need no click handler.
    target.mTvMerchantsName = Utils.findRequiredViewAsType(source, R.id.tv_merchants_name, "field 'mTvMerchantsName'", TextView.class);
    target.mTvMerchantsNumber = Utils.findRequiredViewAsType(source, R.id.tv_merchants_number, "field 'mTvMerchantsNumber'", TextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'mTvCardNumber'", TextView.class);
    target.mTvReferNumber = Utils.findRequiredViewAsType(source, R.id.tv_refer_number, "field 'mTvReferNumber'", TextView.class);
    target.mTvTerminalNumber = Utils.findRequiredViewAsType(source, R.id.tv_terminal_number, "field 'mTvTerminalNumber'", TextView.class);
    target.mTransType = Utils.findRequiredViewAsType(source, R.id.trans_type, "field 'mTransType'", TextView.class);
    target.mAmunt = Utils.findRequiredViewAsType(source, R.id.amunt, "field 'mAmunt'", TextView.class);
    target.mTvDateNumber = Utils.findRequiredViewAsType(source, R.id.tv_date_number, "field 'mTvDateNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mSignatureImg = null;
    target.mConfirmBtn = null;
    target.mTvMerchantsName = null;
    target.mTvMerchantsNumber = null;
    target.mTvCardNumber = null;
    target.mTvReferNumber = null;
    target.mTvTerminalNumber = null;
    target.mTransType = null;
    target.mAmunt = null;
    target.mTvDateNumber = null;

    // Listeners are removed through the stored references, because the activity's fields were
    // already set to null above.
    view2131690126.setOnClickListener(null);
    view2131690126 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}
