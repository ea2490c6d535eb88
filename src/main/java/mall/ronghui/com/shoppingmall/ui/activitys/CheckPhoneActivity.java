/*
 * Confirms a phone number with an SMS code. The mode comes from the intent extra TYPE: -215 sets
 * the title to login password, and -216 fills in and locks the stored account phone. "Get code"
 * starts a 60-second countdown on mTvSmsCode and asks the presenter to send a code, whose outcome
 * arrives in ObtainMessage. "Next" sends the phone and code for checking, and ObtainResult then
 * opens FindPswActivity. In -216 mode it passes -235 and stays on the back stack; otherwise it
 * passes the phone with -217 and finishes.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CheckPhonePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckPhonePresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckPhoneView;
import mall.ronghui.com.shoppingmall.utils.CountDownTimerUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * <p>
 * 验证手机号
 * </p>
 */
public class CheckPhoneActivity extends SwipeBackActivity implements CheckPhoneView {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_phone)
    EditText mEtPhone; //输入手机号
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode; //输入验证码
    @BindView(R.id.tv_sms_code)
    TextView mTvSmsCode; //获取验证码
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private CheckPhonePresenter mPhonePresenter;
    /**
     * Read once in initView. ObtainResult depends on it to choose the next screen.
     */
    private int type;
    /**
     * Intent extra key shared with callers. Its value is the literal "type" that other screens
     * also use.
     */
    public static final String TYPE = "type";
    /**
     * Saved by checkPhone so ObtainResult can forward the number that was actually verified.
     */
    private String phone_number;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        ButterKnife.bind(this);
        initView();
    }
    
    private void initView() {
        // Defaults to 1 when the extra is absent. That value matches neither branch, so the
        // layout's title stays and the phone field remains editable.
        type = getIntent().getIntExtra(TYPE, 1);
        if (type == MsgTag.login_tag) {
            mToolbarTx.setText("登录密码");
        } else if (type == MsgTag.check_psw_tag) {
            mToolbarTx.setText("找回密码");
            mEtPhone.setText(Preference.getInstance(mContext).getString("local_userid",""));
            // Disabled so the code can only be requested for, and checked against, the stored
            // account number.
            mEtPhone.setEnabled(false);
        }
        mPhonePresenter = new CheckPhonePresenterImpl(mContext, this);
    }
    
    @OnClick({R.id.rl_back, R.id.btn_next, R.id.tv_sms_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回上一级页面
                Utils.animation(this);
                break;
            case R.id.btn_next: //下一步
                checkPhone();
                break;
            case R.id.tv_sms_code:  //获取验证码
                checkSmsCode();
                break;
        }
    }
    
    //   发送验证码
    private void checkSmsCode() {
        String phone = mEtPhone.getText().toString().trim();
        // Only the length is checked, and only from below. A 10-character input is rejected, while
        // a 12-character one passes through to the presenter.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            EventUtil.showToast(mContext, "请输入手机号码");
        } else {
            //开启倒计时
            CountDownTimerUtils utils = new CountDownTimerUtils(mTvSmsCode,mContext,60000L,1000L);
            utils.start();
            //  请求验证码
            mPhonePresenter.RequestCode(phone);
        }
    }
    //进行下一步
    private void checkPhone() {
        phone_number = mEtPhone.getText().toString().trim();
        String smsCode = mEtSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number) || phone_number.length() < 11) {
            EventUtil.showToast(mContext, "请检查手机号码");
        } else {
            // The code is checked only for being non-empty. Its format is left to the server's
            // check.
            if (TextUtils.isEmpty(smsCode)) {
                EventUtil.showToast(mContext,"验证码不能为空");
            } else {
                mPhonePresenter.RequestCheck(phone_number, smsCode);
            }
        }
    }
    
    @Override
    public void ObtainMessage(String respCode, String respDesc) {
        if ("00".equals(respCode)) { //验证码发送成功
            EventUtil.showToast(mContext,"验证码发送成功");
        } else {
            EventUtil.showToast(mContext, respDesc);   //验证码发送失败
        }
    }
    
    @Override
    public void ObtainResult(String respCode, String respDesc) {
        if ("00".equals(respCode)) { //验证成功
            if (type == MsgTag.check_psw_tag) {
                //找回密码
                Intent intent = new Intent(this, FindPswActivity.class);
                intent.putExtra(TYPE, MsgTag.find_psw_tag);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, FindPswActivity.class);
                intent.putExtra("phone",phone_number);
                intent.putExtra(TYPE, MsgTag.check_phone_tag);
                startActivity(intent);
                // Only this branch finishes the activity. In -216 mode this screen stays on the
                // back stack behind FindPswActivity.
                finish();
            }
        } else if ("E016".equals(respCode)) { //退出登录
            EventUtil.showLogOut(this,mContext,respDesc);
        } else { //操作失败
            EventUtil.showToast(mContext, respDesc);
        }
    }
}
