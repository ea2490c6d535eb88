/*
 * Connects DataSelectActivity's @BindView fields and its @OnClick handler to the views of its
 * layout. The constructor looks each id up under a root view, casts it and stores it in the
 * activity's field. For the three clickable containers it also attaches a debounced listener that
 * forwards to onClick. unbind reverses this by nulling the fields and detaching the listeners, and
 * it may run only once.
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

public class DataSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private DataSelectActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View rlBackView;
  private View userInfoRlView;
  private View pictureStateRlView;

  @UiThread
  public DataSelectActivity_ViewBinding(DataSelectActivity target) {
    // Uses the window's decor view as root, so the views are found only once setContentView has
    // run; DataSelectActivity binds right after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataSelectActivity_ViewBinding(final DataSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView does
    // the same if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, then
    // calls the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mUserInfoTv = Utils.findRequiredViewAsType(source, R.id.user_info_tv, "field 'mUserInfoTv'", TextView.class);
    target.mUserInfoTv2 = Utils.findRequiredViewAsType(source, R.id.user_info_tv_2, "field 'mUserInfoTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.UserInfoRl, "field 'mUserInfoRl' and method 'onClick'");
    target.mUserInfoRl = Utils.castView(view, R.id.UserInfoRl, "field 'mUserInfoRl'", RelativeLayout.class);
    userInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_state_rl, "field 'mPictureStateRl' and method 'onClick'");
    target.mPictureStateRl = Utils.castView(view, R.id.picture_state_rl, "field 'mPictureStateRl'", RelativeLayout.class);
    pictureStateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'mReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataSelectActivity target = this.target;
    // A second call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mStateTv = null;
    target.mUserInfoTv = null;
    target.mUserInfoTv2 = null;
    target.mUserInfoRl = null;
    target.mPictureStateRl = null;
    target.mReasonTv = null;

    // Listeners are detached so the views stop holding references to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    userInfoRlView.setOnClickListener(null);
    userInfoRlView = null;
    pictureStateRlView.setOnClickListener(null);
    pictureStateRlView = null;
  }
}
