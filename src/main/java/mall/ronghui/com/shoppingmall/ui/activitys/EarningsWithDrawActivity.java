/*
 * Withdraws earnings. The user types an amount, which is sent to the withdrawal presenter together
 * with the available balance. The balance is not entered here; it comes from a sticky AmountEvent
 * with tag 4 that the default EventBus delivers once onCreate registers this activity. The
 * presenter answers through setResult or showLoadFailMsg, which open the success or failure screen
 * or show a toast.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.AmountEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.EarningsWdPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsWdPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EarningsWithDrawView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    提现
 */

public class EarningsWithDrawActivity extends SwipeBackActivity implements EarningsWithDrawView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.Earning_withdraw_money)
    EditText mEarningWithdrawMoney;
    @BindView(R.id.confirm_withdraw_button)
    Button mConfirmWithdrawButton;
    private EarningsWdPresenter mPresenter;
    /**
     * Available balance from the last AmountEvent with tag 4; it stays null until such an event
     * arrives.
     */
    private String blance;
    private final static String STATUS_CODE = "00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_with_draw);
        ButterKnife.bind(this);
        // Registering before initView lets an AmountEvent that was already posted sticky be
        // delivered at once on the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("提现");
        mPresenter = new EarningsWdPresenterImpl(mContext, this);


    }

    @OnClick({R.id.rl_back, R.id.confirm_withdraw_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.confirm_withdraw_button:

                // Because of trim, input made only of spaces counts as empty and gets the prompt
                // toast.
                String Amount = mEarningWithdrawMoney.getText().toString().trim();
                if (Utils.isNullString(Amount)) {
                    EventUtil.showToast(mContext, "请输入提现金额");
                } else {
                    // Only the balance goes through Utils.get2PointNum; the typed amount is sent
                    // exactly as entered.
                    mPresenter.LoadDataResult(Amount, Utils.get2PointNum(blance), mContext);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void setResult(String respCode, String msg) {
        // Neither branch finishes this screen, so going back from the result or failure screen
        // returns here.
        if (STATUS_CODE.equals(respCode)) {
            startActivity(new Intent(mContext, ResultContentActivity.class));
        } else {
            EventUtil.showToast(mContext, msg);
            startActivity(new Intent(mContext, FailedContentActivity.class));

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(AmountEvent event) {
        // Events with any other tag are ignored and never overwrite the balance.
        if (event.tag == 4) {
            blance = event.Blance;
        }
    }

    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "提现失败,请重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not just AmountEvent, so any screen that
        // registers later gets none of them.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
