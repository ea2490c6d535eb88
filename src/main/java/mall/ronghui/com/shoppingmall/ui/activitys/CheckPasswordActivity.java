/*
 * Asks the user to re-enter the current login password before changing it. Non-empty input goes to
 * CheckPswPresenterImpl, which answers through ObtainCheckResult. Code "00" opens FindPswActivity
 * in mode -235, "E016" triggers the logout dialog, and any other code shows its description as a
 * toast. The forgot-password link instead opens CheckPhoneActivity in mode -216, which confirms
 * the account's phone by SMS code first.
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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CheckPswPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckPasswordPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckPasswordView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * <p>
 *     验证登录密码
 * </p>
 */
public class CheckPasswordActivity extends SwipeBackActivity implements CheckPasswordView {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_forget_psw)
    TextView mTvForgetPsw; //忘记密码
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.et_psw)
    EditText mEtPsw; //输入密码
    private CheckPasswordPresenter mPasswordPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_password);
        // Binding has to follow setContentView and come before initView, because initView writes
        // to mToolbarTx.
        ButterKnife.bind(this);
        initView();
    }
    
    //初始化数据
    private void initView() {
        mToolbarTx.setText("登录密码");
        // The presenter holds this activity as its view, so it can call ObtainCheckResult back
        // with the server's respCode and respDesc.
        mPasswordPresenter = new CheckPswPresenterImpl(this, mContext);
    }
    
    @OnClick({R.id.rl_back, R.id.tv_forget_psw, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back: //返回上一级页面
                Utils.animation(this);
                break;
            case R.id.tv_forget_psw: //忘记登录密码
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                // With -216, CheckPhoneActivity fills in the stored account phone, locks the
                // field, and on success opens FindPswActivity in mode -235.
                intent.putExtra(CheckPhoneActivity.TYPE, MsgTag.check_psw_tag);
                startActivity(intent);
                break;
            case R.id.btn_next: //下一步
                RequestCheck();
                break;
        }
    }
    
    /**
     * 验证密码是否正确
     */
    private void RequestCheck() {
        // The input is trimmed, so a password of only spaces is treated as empty and never reaches
        // the presenter.
        String psw = mEtPsw.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            EventUtil.showToast(mContext, "请输入当前登录密码");
        } else {
            mPasswordPresenter.onRequestCheck(psw);
        }
    }
    
    
    @Override
    public void ObtainCheckResult(String respCode, String respDesc) {
        if ("00".equals(respCode)) { //验证成功
            Intent intent = new Intent(this, FindPswActivity.class);
            // The "type" key is the same string as CheckPhoneActivity.TYPE. This screen is not
            // finished, so Back returns to it.
            intent.putExtra("type", MsgTag.find_psw_tag);
            startActivity(intent);
        } else if ("E016".equals(respCode)) { //退出登录
            EventUtil.showLogOut(this,mContext,respDesc);
        } else { //操作失败
            EventUtil.showToast(mContext, respDesc);
        }
    }
}
