/*
 * Lets the user change the stored email address. The field starts with the value saved under
 * "email" in Preference, and Save sends the trimmed input to the presenter only if it is non-empty
 * and differs from that value. On a "00" answer the new address is written back to Preference and
 * returned to the caller under the extra "email" with result code MsgTag.email_tag, and the screen
 * closes.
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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.EmailPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.EmailPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EmailView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * Use：设置邮箱
 */
public class EmailActivity extends SwipeBackActivity implements EmailView {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.et_e_mail)
    EditText mEtEMail;

    private EmailPresenter mPresenter;
    /**
     * email is the trimmed input as of the last Save click, and it is what navigateToSuccess
     * saves. Email is the value loaded from Preference in initView.
     */
    private String email, Email;

    /**
     * Response code that counts as success. Any other code only shows respDesc.
     */
    private static final String STATUS_CODE = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ButterKnife.bind(this);
        mPresenter = new EmailPresenterImpl(mContext, this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("更改邮箱");
        Email = Preference.getInstance(mContext).getString("email", "");
        mEtEMail.setText(Email);
        // Focuses the field and puts the cursor after the prefilled address.
        mEtEMail.requestFocus();
        mEtEMail.setSelection(mEtEMail.getText().length());
    }

    @OnClick({R.id.rl_back, R.id.save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.save_btn:
                if (JudgeValue()) {
                    // Compared with the value loaded at start, so submitting the address that is
                    // already stored only shows a toast.
                    if (Email.equals(email)) {
                        EventUtil.showToast(mContext, "不可以输入默认邮箱");
                    } else {
                        mPresenter.submitEmail(email);
                    }
                }

                break;
        }
    }

    /**
     * Trims the field into email as a side effect, and both the click handler and
     * navigateToSuccess use that value. Only emptiness is checked.
     */
    private boolean JudgeValue() {
        boolean btn_flag = true;
        email = mEtEMail.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            EventUtil.showToast(mContext, "请输入邮箱地址");
            btn_flag = false;
        }
        return btn_flag;
    }

    @Override
    public void navigateToSuccess(String respCode, String respDesc) {
        if (STATUS_CODE.equals(respCode)) {
            Intent intent = new Intent();
            intent.putExtra("email", email);
            // The result code is MsgTag.email_tag, not RESULT_OK, so the caller has to match that
            // code.
            setResult(MsgTag.email_tag, intent);
            EventUtil.showToast(mContext, "保存邮箱成功");
            Preference.getInstance(mContext).setString("email", email);
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "加载失败,请重试");
    }
}
