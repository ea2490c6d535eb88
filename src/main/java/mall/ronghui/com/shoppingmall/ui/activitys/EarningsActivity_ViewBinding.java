/*
 * Links EarningsActivity's annotated view fields and its onViewClicked handler to the views in its
 * layout. The constructor finds each required view by id under the source view, checks it against
 * the declared type and writes it into the activity's field. Six clickable views also get a click
 * listener that forwards to onViewClicked. Those six are kept in fields so that unbind can detach
 * their listeners. unbind clears everything once and refuses a second call.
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
import mall.ronghui.com.shoppingmall.widget.PieChartView;

public class EarningsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind sets it to null, and that null marks the binding as cleared.
   */
  private EarningsActivity target;

  /**
   * This field and the five below each keep one clickable view so unbind can remove its listener.
   */
  private View view2131755689;

  private View view2131755225;

  private View view2131755231;

  private View view2131755237;

  private View view2131755219;

  private View view2131755692;

  @UiThread
  public EarningsActivity_ViewBinding(EarningsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that error. castView then checks the view against RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view2131755689 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which looks up and casts in one
    // step and keeps no extra field.
    target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trading_rl, "field 'mTradingRl' and method 'onViewClicked'");
    target.mTradingRl = Utils.castView(view, R.id.trading_rl, "field 'mTradingRl'", RelativeLayout.class);
    view2131755219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extend_rl, "field 'mExtendRl' and method 'onViewClicked'");
    target.mExtendRl = Utils.castView(view, R.id.extend_rl, "field 'mExtendRl'", RelativeLayout.class);
    view2131755225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.else_earnings_rl, "field 'mElseEarningsRl' and method 'onViewClicked'");
    target.mElseEarningsRl = Utils.castView(view, R.id.else_earnings_rl, "field 'mElseEarningsRl'", RelativeLayout.class);
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click here reaches Transfer through the turn_btn case of onViewClicked.
    view = Utils.findRequiredView(source, R.id.turn_btn, "field 'mTurnBtn' and method 'onViewClicked'");
    target.mTurnBtn = Utils.castView(view, R.id.turn_btn, "field 'mTurnBtn'", Button.class);
    view2131755237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoundMiniImg = Utils.findRequiredViewAsType(source, R.id.round_mini_img, "field 'mRoundMiniImg'", ImageView.class);
    target.mRoundMini2Img = Utils.findRequiredViewAsType(source, R.id.round_mini_2_img, "field 'mRoundMini2Img'", ImageView.class);
    target.mRoundMini3Img = Utils.findRequiredViewAsType(source, R.id.round_mini_3_img, "field 'mRoundMini3Img'", ImageView.class);
    target.mTvTradingEarnings = Utils.findRequiredViewAsType(source, R.id.tv_trading_earnings, "field 'mTvTradingEarnings'", TextView.class);
    target.mTvExtendEarnings = Utils.findRequiredViewAsType(source, R.id.tv_extend_earnings, "field 'mTvExtendEarnings'", TextView.class);
    target.mTvElseEarnings = Utils.findRequiredViewAsType(source, R.id.tv_else_earnings, "field 'mTvElseEarnings'", TextView.class);
    target.mRlAddTx = Utils.findRequiredViewAsType(source, R.id.rl_add_tx, "field 'mRlAddTx'", TextView.class);
    // Only rl_add gets a listener; rl_add_tx above is bound only as text.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onViewClicked'");
    target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    view2131755692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails if the layout's pie_chart view is not a PieChartView.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared right after, so only
    // the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views after unbind.
    target.mRlBack = null;
    target.mToolbarTx = null;
    target.mTvAmount = null;
    target.mTvDay = null;
    target.mTradingRl = null;
    target.mExtendRl = null;
    target.mElseEarningsRl = null;
    target.mTurnBtn = null;
    target.mRoundMiniImg = null;
    target.mRoundMini2Img = null;
    target.mRoundMini3Img = null;
    target.mTvTradingEarnings = null;
    target.mTvExtendEarnings = null;
    target.mTvElseEarnings = null;
    target.mRlAddTx = null;
    target.mRlAdd = null;
    target.mPieChart = null;

    // Removing each listener also drops the anonymous listener's reference to the activity.
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755237.setOnClickListener(null);
    view2131755237 = null;
    view2131755219.setOnClickListener(null);
    view2131755219 = null;
    view2131755692.setOnClickListener(null);
    view2131755692 = null;
  }
}
