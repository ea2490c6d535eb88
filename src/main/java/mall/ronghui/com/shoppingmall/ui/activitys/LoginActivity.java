/*
 * Runs the login screen: it prefills the last stored user id, sends the typed credentials to a
 * LoginPresenter, and opens the password-recovery or sign-up screens. The presenter is built with
 * this activity as its LoginView and, judging by navigateToHome, reports a successful login back
 * through it. onCreate must bind views before initView touches them, and onDestroy tells the
 * presenter to stop before the activity finishes tearing down.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.LoginPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.LoginPresenter;
import mall.ronghui.com.shoppingmall.ui.view.LoginView;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.InputManagers;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.bt_go)
    Button mBtGo;
    @BindView(R.id.forget_psw_tv)
    TextView mForgetPswTv;
    @BindView(R.id.tv_sign_up)
    TextView mTvSignUp;

    /**
     * Created in onCreate with this activity as the view, and used both for login clicks and for
     * cleanup in onDestroy.
     */
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_view);
        // The unbinder goes into the base class field, and the views must be bound before initView
        // reads them.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new LoginPresenterImpl(this,mContext);
        initView();
    }

    private void initView() {
        // The empty-string default means a user who never logged in falls into the else branch.
        String userId = Preference.getInstance(this).getString("local_userid", "");
        // With a saved id, the username is filled and the keyboard opens on the password field;
        // otherwise it opens on the username field.
        if (!Utils.isNullString(userId)) {
            mEtUsername.setText(userId);
            mEtPassword.requestFocus();
            InputManagers.showSoftInput(mEtPassword);
        } else {
            mEtUsername.requestFocus();
            InputManagers.showSoftInput(mEtUsername);
        }
    }

    @OnClick({R.id.forget_psw_tv, R.id.bt_go, R.id.tv_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_psw_tv:
                Intent i_forget = new Intent(this, CheckPhoneActivity.class);
                // The type extra tells CheckPhoneActivity that it was opened from login.
                i_forget.putExtra("type", MsgTag.login_tag);
                startActivity(i_forget);
                break;
            case R.id.bt_go:
                // The raw field text is passed through unchanged; validation is left to the
                // presenter.
                mPresenter.validateCredentials(mEtUsername.getText().toString(),mEtPassword.getText().toString());
                break;
            case R.id.tv_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }

    @Override
    public void navigateToHome() {
        startActivity(new Intent(this,MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before super.onDestroy so it can let go of this view while the
        // activity still exists.
        mPresenter.onDestroy();
        super.onDestroy();
    }

}
