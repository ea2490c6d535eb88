/*
 * Shows the wallet balance screen: on creation it sets the title and shows the stored balance, and
 * taps on four rows open help, withdrawal or withdrawal-record screens or go back. Balance changes
 * arrive later as AmountEvent objects on the default EventBus. Registration in onCreate is paired
 * with unregistration in onDestroy, so events reach the activity only while it exists.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.AmountEvent;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurseActivity extends SwipeBackActivity{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.with_draw_rl)
    RelativeLayout mWithDrawRl;
    @BindView(R.id.with_draw_record_rl)
    RelativeLayout mWithDrawRecordRl;
    @BindView(R.id.back_rl)
    RelativeLayout mImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        // Binding must come before initView and before registering, since both use the bound text
        // views.
        ButterKnife.bind(this);
        // Registered after binding so that mTvAmount is already set if an event is delivered right
        // away.
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        mTvTitle.setText("钱包余额");
        // Reads the balance saved under the "balance" key and falls back to an empty string when
        // nothing is stored.
        mTvAmount.setText(Utils.get2PointNum(Preference.getInstance(mContext).getString("balance", "")));
    }

    @OnClick({R.id.tv_question, R.id.with_draw_rl, R.id.with_draw_record_rl, R.id.back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_question:
                // The double-click guard stops a fast repeat tap from opening a second help
                // screen.
                if (!EventUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(this, LoadWebActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.with_draw_rl:
                if (!EventUtil.isFastDoubleClick()) {
                    // The withdrawal screen opens only if the user-status check returns true;
                    // otherwise the tap does nothing here.
                    if (Utils.checkUserStatus(mContext)) {
                        Intent intent = new Intent(this, NewWithDrawActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.with_draw_record_rl:
                Intent in = new Intent(this, WithdrawRecordActivity.class);
                startActivity(in);
                break;
            case R.id.back_rl:
                Utils.animation(this);
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the text view can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ObtainMainThreadEvent(AmountEvent event) {
        // Only events carrying the balance tag change the amount; any other AmountEvent is
        // ignored.
        if (event.tag == MsgTag.balance_msg_tag) {
            mTvAmount.setText(Utils.get2PointNum(event.Blance));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
