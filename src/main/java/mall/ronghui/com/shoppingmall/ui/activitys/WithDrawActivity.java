/*
 * Withdrawal screen where the user types an amount. The activity pairs that amount with a balance
 * received as a sticky AmountEvent and hands both to a WithDrawPresenter, which answers through
 * navigateToResults. The response code then picks the outcome: a success screen, one of two
 * confirmation dialogs that lead to other screens, or a failure screen. The activity stays
 * registered on the default EventBus from onCreate until onDestroy.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.AmountEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.WithDrawPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawPresenter;
import mall.ronghui.com.shoppingmall.ui.view.WithDrawView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawActivity extends SwipeBackActivity implements  WithDrawView{

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @BindView(R.id.withdraw_money)
    EditText mWithdrawMoney;

    @BindView(R.id.withdraw_button)
    Button mWithdrawButton;

    /**
     * Response code that navigateToResults treats as success.
     */
    private static final String STATUS_CODE = "00";

    private WithDrawPresenter mWithDrawPresenter;

    /**
     * Balance from the last AmountEvent with tag 3; it stays null if no such event has arrived.
     */
    private String blance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        // Binding has to come before initView, which writes to the bound toolbar title.
        ButterKnife.bind(this);
        // Registering delivers any stored sticky AmountEvent right away on the main thread, so
        // blance may already be set before the presenter is created.
        EventBus.getDefault().register(this);
        initView();
        mWithDrawPresenter = new WithDrawPresenterImpl(mContext,this);
    }

    private void initView() {
        mToolbarTx.setText("提现");
        mWithdrawMoney.setFocusable(true);
    }

    @OnClick({R.id.rl_back, R.id.withdraw_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_right_out);
                break;
            case R.id.withdraw_button:
                // The amount is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast before the presenter is called.
                String Amount = mWithdrawMoney.getText().toString().trim();
                if (Utils.isNullString(Amount)){
                    EventUtil.showToast(mContext,"请输入提现金额");
                    return;
                }
                // The stored balance goes through Utils.get2PointNum and is handed over together
                // with the raw amount text.
                mWithDrawPresenter.WithDraw(Amount,Utils.get2PointNum(blance),mContext);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(AmountEvent event) {
        // Events with any other tag are ignored and leave the stored balance unchanged.
        if (event.tag == 3) {
            blance = event.Blance;
        }
    }

    /**
     * 跳转
     */
    @Override
    public void navigateToResults(String respCode, String respDesc) {
        // Because the constant comes first in equals, a null respCode matches no branch and falls
        // through to the failure screen.
        if (STATUS_CODE.equals(respCode)) {
            startActivity(new Intent(mContext, ResultContentActivity.class));
        } else if ("F003".equals(respCode)){
            // For F003, respDesc is shown with a cancel choice and a positive choice. The positive
            // choice opens AddCardActivity with type MsgTag.quota_tag. The dialog cannot be closed
            // with back or an outside tap, so the user must pick one of the two buttons.
            new MaterialDialog.Builder(mContext)
                    .content(respDesc)
                    .contentColor(getResources().getColor(R.color.black))
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .negativeColor(mContext.getResources().getColor(R.color.colorGolden))
                    .positiveText("提供")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(WithDrawActivity.this,AddCardActivity.class);
                            intent.putExtra("type",MsgTag.quota_tag);
                            startActivity(intent);
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.colorGolden))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        }else if ("F002".equals(respCode)){
            // F002 uses the same non-cancelable dialog layout, but its positive choice opens
            // PictureInfoActivity instead.
            new MaterialDialog.Builder(mContext)
                    .content(respDesc)
                    .contentColor(getResources().getColor(R.color.black))
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .negativeColor(mContext.getResources().getColor(R.color.colorGolden))
                    .positiveText("去更改")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(WithDrawActivity.this, PictureInfoActivity.class));
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.colorGolden))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        }
        else {
            // Every other code, including ones this method does not know, goes to the failure
            // screen.
            startActivity(new Intent(mContext, FailedContentActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, not only AmountEvent, so a later
        // instance has no balance until a new event is posted.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
