/*
 * Sets a new password in one of two modes, chosen by the int extra under TYPE (default 1). If type
 * equals MsgTag.find_psw_tag, the confirm button sends only the new password as a modification
 * request. If it equals MsgTag.check_phone_tag, it sends the password together with the phone
 * extra as a find-password request. CheckNull validates both inputs before either request. Answers
 * arrive in navigateToSuccess, which closes the screen on "00", and in ObtainMessage, which signs
 * the user out on "00".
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
import mall.ronghui.com.shoppingmall.app.App;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.FindPswPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.FindPswPresenter;
import mall.ronghui.com.shoppingmall.ui.view.FindPswView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * Use：找回密码
 */
public class FindPswActivity extends SwipeBackActivity implements FindPswView {
    public static final String TYPE = "type";
    /**
     * Extra key for the phone number used only by the find-password request. If the extra is
     * absent, phone stays null.
     */
    public static final String PHONE = "phone";

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_new_psw_again)
    EditText mEtNewPswAgain;
    @BindView(R.id.btn_determine)
    Button mBtnDetermine;

    private FindPswPresenter mPresenter;
    private int type;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("设置密码");
        type = getIntent().getIntExtra(TYPE, 1);
        phone = getIntent().getStringExtra(PHONE);
        // The presenter is created after the extras are read, and onDestroy expects it to be set.
        mPresenter = new FindPswPresenterImpl(mContext, this);
    }

    @OnClick({R.id.rl_back, R.id.btn_determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.btn_determine:
                // -235: change password, -217: reset forgotten password
                if (type == MsgTag.find_psw_tag) {
                    if (CheckNull()) {
                        mPresenter.ModificationRequest(mEtNewPsw.getText().toString().trim());
                    }
                } else if (type == MsgTag.check_phone_tag) {
                    if (CheckNull()) {
                        mPresenter.FindPswRequest(phone, mEtNewPsw.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: new password empty by
     * Utils.isNullString, shorter than 6 characters after trimming, confirmation empty, then the
     * two entries differing. Example: "abc12" fails the length check, so the confirmation is never
     * examined. Returns true only if every check passes.
     */
    private boolean CheckNull() {
        boolean flag = false;
        String newPsw = mEtNewPsw.getText().toString().trim();
        String againPsw = mEtNewPswAgain.getText().toString().trim();
        if (Utils.isNullString(newPsw)) {
            EventUtil.showToast(mContext, "请输入新密码");
        } else if (newPsw.length() < 6) {
            EventUtil.showToast(mContext, "密码长度不得小于6位");
        } else if (Utils.isNullString(againPsw)) {
            EventUtil.showToast(mContext, "请再次输入新密码");
        } else if (!newPsw.equals(againPsw)) {
            EventUtil.showToast(mContext, "两次输入的密码不一致");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void navigateToSuccess(String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            EventUtil.showToast(mContext, "设置密码成功,请登陆");
            Utils.animation(this);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * 更换密码
     * @param respCode return code
     * @param respDesc return msg
     */
    @Override
    public void ObtainMessage(String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            EventUtil.showToast(mContext, "修改密码成功");
            // Order: login_state is stored as false, this screen finishes, LoginActivity starts,
            // and only then is App.exitApp called.
            Preference.getInstance(mContext).setBoolean("login_state", false);
            finish();
            startActivity(new Intent(mContext, LoginActivity.class));
            App.getInstance().exitApp();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
