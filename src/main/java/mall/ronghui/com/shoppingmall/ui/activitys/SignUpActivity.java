/*
 * Registration screen: collects a phone number, SMS code and password, asks SignUpPresenter to
 * send a code or submit the sign-up, and finishes itself when the presenter calls navigateToFinish
 * through SignUpView. ButterKnife binds the views in onCreate before initView builds the
 * presenter, because the click handlers read both the bound fields and the presenter.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.SignUpPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.SignUpPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SignUpView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/*
* 注册页面
* */
public class SignUpActivity extends SwipeBackActivity implements SignUpView
{
    @BindView(R.id.et_phone_1)
    EditText mEtPhone1;
    @BindView(R.id.bt_sign_up)
    Button mBtSignUp;
    @BindView(R.id.Gain_Sign_up_code)
    TextView mGainSignUpCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.checkbox_sign_up)
    CheckBox mCheckboxSignup;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    @BindView(R.id.et_psw)
    EditText mEtPsw;

    private SignUpPresenter mSignUpPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        initView();
    }


    private void initView()
    {

        // The presenter receives this activity as its callback target, so it can reach
        // navigateToFinish after a request.
        mSignUpPresenter = new SignUpPresenterImpl(mContext, this);

    }


    @OnClick({R.id.agreement_tv, R.id.Gain_Sign_up_code, R.id.bt_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_tv://点击协议
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", MsgTag.agreement_tag);
                startActivity(intent);
                break;
            case R.id.Gain_Sign_up_code://点击获取验证码
                // The code request skips checkValues, so an empty phone is still passed on; the
                // code label view is handed over along with the number.
                mSignUpPresenter.validationCode(mEtPhone1.getText().toString().trim(), mGainSignUpCode);
                break;
            case R.id.bt_sign_up://点击注册
                // The sign-up request goes out only when checkValues passes; the same trimmed
                // texts are then read again for the request.
                if (checkValues()) {
                    mSignUpPresenter.SignUpRequest(mEtPhone1.getText().toString().trim(),
                            mEtPsw.getText().toString().trim(),
                            mEtSmsCode.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: phone, SMS code,
     * password, password length, then the agreement checkbox. For example, the 5-character
     * password "abc12" passes the empty check but fails length < 6, so the checkbox is never
     * looked at.
     */
    private boolean checkValues() {
        String userPhone = mEtPhone1.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();
        String smsCode = mEtSmsCode.getText().toString().trim();

        if (TextUtils.isEmpty(userPhone)) {
            EventUtil.showToast(mContext, "请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            EventUtil.showToast(mContext, "请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            EventUtil.showToast(mContext, "请输入密码");
            return false;
        }
        if (password.length()<6) {
            EventUtil.showToast(mContext, "密码长度不得小于6位");
            return false;
        }
        if (!mCheckboxSignup.isChecked()) {
            EventUtil.showToast(mContext, "请阅读并同意协议");
            return false;
        }
        return true;
    }

    /**
     * The login link only runs Utils.animation on this activity; no presenter call is made.
     */
    @OnClick(R.id.tv_login)
    public void onClick()
    {
        Utils.animation(this);
    }

    /**
     * Called by the presenter through SignUpView.
     */
    @Override
    public void navigateToFinish()
    {
        finish();
    }
}
