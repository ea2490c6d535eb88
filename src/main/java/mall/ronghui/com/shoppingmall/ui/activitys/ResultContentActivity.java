/*
 * Shows the outcome of a payment or withdrawal, chosen by the integer RESULT_TYPE extra (default
 * 2), and decides where the user goes next. MsgTag.confirmPay_tag, 1 and -235 show "交易成功" with the
 * amount and the stored merchant name; any other type shows only "提现成功". The confirm button and
 * the back key both branch on the same type. For confirmPay_tag they also post a TypeEvent so that
 * subscribed screens can react.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付结果页内容
 */

public class ResultContentActivity extends SwipeBackActivity {

    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.btn_succeed)
    Button mBtnSucceed;
    private int Type;
    public static String RESULT_TYPE = "ResultType";
    public static final String AMOUNT = "amount";
    public static final String RESULT_CONTENT = "result_content";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_content);
        ButterKnife.bind(this);
        // The toolbar back view is hidden, which leaves the confirm button and the hardware back
        // key as the exits this class handles.
        mRlBack.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        Type = getIntent().getIntExtra(RESULT_TYPE, 2);
        // Read by the literal key, which matches AMOUNT; for the success types a missing extra
        // shows as "￥null".
        String amount = getIntent().getStringExtra("amount");
        String show = "￥" + amount;
        switch (Type) {
            case MsgTag.confirmPay_tag:
                mToolbarTx.setText("交易成功");
                mTvAmount.setText(show);
                mTvUserName.setText(Preference.getInstance(mContext).getString("merchantName",""));
                break;
            case -235:
            case 1:
                mToolbarTx.setText("交易成功");
                mTvAmount.setText(show);
                mTvUserName.setText(Preference.getInstance(mContext).getString("merchantName",""));
                break;
            default:
                mToolbarTx.setText("提现成功");
                break;
        }
    }

    @OnClick({R.id.btn_succeed, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_succeed:
                switch (Type) {
                    case MsgTag.confirmPay_tag:
                        Utils.animation(this);
                        SendMessageFinish(MsgTag.confirmPay_tag);
                        break;
                    case 1:
                        Utils.animation(this);
                        break;
                    case -235:
                        // For -235 the RESULT_CONTENT extra is passed to SignatureActivity under
                        // its REFE key before the closing animation runs.
                        startActivity(new Intent(this, SignatureActivity.class).putExtra(SignatureActivity.REFE, getIntent().getStringExtra(RESULT_CONTENT)));
                        Utils.animation(this);
                        break;
                    default:
                        startActivity(new Intent(this, MainActivity.class));
                        Utils.animation(this);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Unlike the button, -235 falls to the default branch here and opens MainActivity instead
        // of the signature screen; after the branch the base class still handles the back key.
        switch (Type) {
            case MsgTag.confirmPay_tag:
                Utils.animation(this);
                SendMessageFinish(MsgTag.confirmPay_tag);
                break;
            case 1:
                Utils.animation(this);
                break;
            default:
                Utils.animation(this);
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void SendMessageFinish(int type) {
        EventBus.getDefault().post(new TypeEvent(type));
    }
}
