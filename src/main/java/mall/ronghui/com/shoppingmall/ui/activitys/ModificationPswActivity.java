/*
 * Lets the user change their password. On a button tap, checkValues checks the three fields, and
 * only if they pass are the trimmed old and new values handed to a ModificationPresenterImpl. The
 * presenter reports back through the ModificationPswView interface. Its navigateToLogin clears the
 * stored login flag, opens LoginActivity and calls exitApp. The presenter is built in initView and
 * told onDestory before the activity's own onDestroy runs.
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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ModificationPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ModificationPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ModificationPswView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class ModificationPswActivity extends SwipeBackActivity implements ModificationPswView {

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.Passward_ET)
    EditText mPasswardET;
    @BindView(R.id.New_Passward_ET)
    EditText mNewPasswardET;
    @BindView(R.id.New_Passward_ET_Confirm)
    EditText mNewPasswardETConfirm;
    @BindView(R.id.Modification_button)
    Button mModificationButton;
    /**
     * Created in initView, which onCreate calls after binding views; onDestroy dereferences it, so
     * initView must always run in onCreate.
     */
    private ModificationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_psw);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("修改密码");
        mPresenter = new ModificationPresenterImpl(mContext, this);
    }

    @OnClick({R.id.rl_back, R.id.Modification_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.Modification_button://修改密码
                if (checkValues()) {
                    // Reads the fields again instead of reusing checkValues' locals; both trim the
                    // same way, so the values sent match the ones checked.
                    mPresenter.modificationpassword(mPasswardET.getText().toString().trim(), mNewPasswardET.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 密码输入校验
     */
    private boolean checkValues() {
        // Checks stop at the first failure and show a single toast, in the order old, new,
        // confirm, match, then new differs from old. Example: old "a1", new "b2", confirm "b3"
        // passes the empty checks and fails at the match check.
        boolean isEffective = false;
        String oldLoginPwd = mPasswardET.getText().toString().trim();
        String newLoginPwd = mNewPasswardET.getText().toString().trim();
        String affirmPwd = mNewPasswardETConfirm.getText().toString().trim();
        if (Utils.isNullString(oldLoginPwd)) {
            EventUtil.showToast(mContext, "请输入原密码");
        } else if (Utils.isNullString(newLoginPwd)) {
            EventUtil.showToast(mContext, "请输入新密码");
        } else if (Utils.isNullString(affirmPwd)) {
            EventUtil.showToast(mContext, "请确认新密码");
        } else if (!newLoginPwd.equals(affirmPwd)) {
            EventUtil.showToast(mContext, "两次输入的密码不一致");
        } else if (newLoginPwd.equals(oldLoginPwd)) {
            EventUtil.showToast(mContext, "新密码不能与原密码一致");
        } else {
            isEffective = true;
        }
        return isEffective;
    }

    @Override
    public void navigateToLogin() {
        // The login_state flag is set to false before leaving, so the stored preference reads
        // logged out when LoginActivity starts.
        Preference.getInstance(mContext).setBoolean("login_state", false);
        startActivity(new Intent(mContext, LoginActivity.class));
        App.getInstance().exitApp();
    }

    @Override
    protected void onDestroy() {
        // The presenter is notified before the superclass tears the activity down.
        mPresenter.onDestory();
        super.onDestroy();
    }
}
