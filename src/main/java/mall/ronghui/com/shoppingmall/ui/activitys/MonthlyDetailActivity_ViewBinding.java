/*
 * Connects MonthlyDetailActivity's annotated view fields and click handlers. The constructor finds
 * each required view in the given root, or in the window's decor view when only the activity is
 * passed, casts it to the field's type and stores it on the target. Clicks on the back row and the
 * export button are sent to target.onClick. unbind clears every field and both listeners, and may
 * run only once.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.widget.LineChartView;
import mall.ronghui.com.shoppingmall.widget.SwipeViewPager;

public class MonthlyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; once it is null, the bindings count as cleared.
     */
    private MonthlyDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners installed here.
     */
    private View rlBackView;
    private View exportBtnView;

    @UiThread
    public MonthlyDetailActivity_ViewBinding(MonthlyDetailActivity target) {
        // The decor view is the window's root, so every id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthlyDetailActivity_ViewBinding(final MonthlyDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description, naming the field and method, if the id is
        // absent, so a layout without the view fails at bind time.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still
        // pending, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without a click handler are found and cast in a single step.
        target.mToolbarTx = Utils.findRequiredViewAsType(source, R.id.toolbar_tx, "field 'mToolbarTx'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mCountTv'", TextView.class);
        target.mEarningsTv = Utils.findRequiredViewAsType(source, R.id.earnings_tv, "field 'mEarningsTv'", TextView.class);
        target.mPoundageTv = Utils.findRequiredViewAsType(source, R.id.poundage_tv, "field 'mPoundageTv'", TextView.class);
        target.mDetailTab = Utils.findRequiredViewAsType(source, R.id.detail_tab, "field 'mDetailTab'", TabLayout.class);
        target.mDetailVp = Utils.findRequiredViewAsType(source, R.id.detail_vp, "field 'mDetailVp'", SwipeViewPager.class);
        view = Utils.findRequiredView(source, R.id.export_btn, "field 'mExportBtn' and method 'onClick'");
        target.mExportBtn = Utils.castView(view, R.id.export_btn, "field 'mExportBtn'", Button.class);
        exportBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthlyDetailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.mRlBack = null;
        target.mToolbarTx = null;
        target.mTimeTv = null;
        target.mAmountTv = null;
        target.mCountTv = null;
        target.mEarningsTv = null;
        target.mPoundageTv = null;
        target.mDetailTab = null;
        target.mDetailVp = null;
        target.mExportBtn = null;
        target.mLineChart = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the target.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        exportBtnView.setOnClickListener(null);
        exportBtnView = null;
    }
}
