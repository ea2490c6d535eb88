/*
 * Binds the views of a PreviewActivity's layout to the activity's fields and routes clicks on the
 * back row to its onViewClicked handler. The one-argument constructor passes the window's decor
 * view as the root to the two-argument one, which looks up each id under that root and fails at
 * once if a view is absent or has the wrong type. unbind reverses all of this: it clears every
 * bound field and the click listener, and it may run only once per binding.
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

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private PreviewActivity target;

  /**
   * Kept separately because unbind nulls target.mRlBack before it removes the listener, so the
   * listener is reached through this field.
   */
  private View rlBackView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // The decor view covers the whole window, so the content view must already be set or the
    // required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message, naming the field and method that
    // needed this id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on back calls
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup finds and casts in one step, and a view of another class throws
    // instead of being assigned.
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mTvShowMerchantsName = Utils.findRequiredViewAsType(source, R.id.tv_show_merchants_name, "field 'mTvShowMerchantsName'", TextView.class);
    target.mTvShowAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_address, "field 'mTvShowAddress'", TextView.class);
    target.mTvShowName = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'mTvShowName'", TextView.class);
    target.mTvShowIdCard = Utils.findRequiredViewAsType(source, R.id.tv_show_id_card, "field 'mTvShowIdCard'", TextView.class);
    target.mTvShowBankCard = Utils.findRequiredViewAsType(source, R.id.tv_show_bank_card, "field 'mTvShowBankCard'", TextView.class);
    target.mTvShowOpenAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_open_address, "field 'mTvShowOpenAddress'", TextView.class);
    target.mTvShowSelector = Utils.findRequiredViewAsType(source, R.id.tv_show_selector, "field 'mTvShowSelector'", TextView.class);
    target.mTvShowCreditCard = Utils.findRequiredViewAsType(source, R.id.tv_show_credit_card, "field 'mTvShowCreditCard'", TextView.class);
    target.mImgIdCard = Utils.findRequiredViewAsType(source, R.id.img_id_card, "field 'mImgIdCard'", ImageView.class);
    target.mImgIdCardReverse = Utils.findRequiredViewAsType(source, R.id.img_id_card_reverse, "field 'mImgIdCardReverse'", ImageView.class);
    target.mImgHand = Utils.findRequiredViewAsType(source, R.id.img_hand, "field 'mImgHand'", ImageView.class);
    target.mImgBankCard = Utils.findRequiredViewAsType(source, R.id.img_bank_card, "field 'mImgBankCard'", ImageView.class);
    target.mImgBankCardReverse = Utils.findRequiredViewAsType(source, R.id.img_bank_card_reverse, "field 'mImgBankCardReverse'", ImageView.class);
    target.mBtnPicSubmit = Utils.findRequiredViewAsType(source, R.id.btn_pic_submit, "field 'mBtnPicSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind call throws here rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mTvShowMerchantsName = null;
    target.mTvShowAddress = null;
    target.mTvShowName = null;
    target.mTvShowIdCard = null;
    target.mTvShowBankCard = null;
    target.mTvShowOpenAddress = null;
    target.mTvShowSelector = null;
    target.mTvShowCreditCard = null;
    target.mImgIdCard = null;
    target.mImgIdCardReverse = null;
    target.mImgHand = null;
    target.mImgBankCard = null;
    target.mImgBankCardReverse = null;
    target.mBtnPicSubmit = null;

    // The anonymous listener captures the activity, so it is detached here to drop that reference
    // along with the view.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
