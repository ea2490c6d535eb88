/*
 * Collects free-text feedback and an optional phone number and sends both through the presenter.
 * The answer arrives in ObtainResult: "00" thanks the user and leaves through Utils.animation,
 * "E016" goes to EventUtil.showLogOut, and any other code shows respDesc. onFail shows a
 * network-error toast.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.FeedbankPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.FeedbankPresenter;
import mall.ronghui.com.shoppingmall.ui.view.FeedbankView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.CustomEditText;

/**
 * Use：feedback
 */
public class FeedbackActivity extends SwipeBackActivity implements FeedbankView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.custom_edit)
    CustomEditText mCustomEdit;

    private FeedbankPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mPresenter = new FeedbankPresenterImpl(mContext, this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("意见反馈");
        // Sets up the custom input with its hint, minimum height 260, length 180 and type
        // "Percentage". show() comes last, after every setter in the chain.
        mCustomEdit.setEtHint("请输入您对产品或其他方面的建议，您的建议是我们产品提升服务的源泉和动力...")
                .setEtMinHeight(260)
                .setLength(180)
                .setType("Percentage")
                .show();
    }

    /**
     * click Event of the view
     * @param view view
     */
    @OnClick({R.id.rl_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    @Override
    public void ObtainResult(String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            EventUtil.showToast(mContext, "提交成功,感谢您的反馈");
            Utils.animation(this);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void onFail() {
        EventUtil.showToast(mContext, "网络错误，请重试");
    }

    /**
     * 提交反馈消息
     */
    private void doSubmit() {
        String content = mCustomEdit.getText().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Content must be non-empty after trimming, or only a toast appears. The phone is optional
        // and is sent as "" when blank, so the request always carries both arguments.
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(phone)) {
                mPresenter.SubmitRequest(content, phone);
            } else {
                mPresenter.SubmitRequest(content, "");
            }
        } else {
            EventUtil.showToast(mContext, "请输入内容");
        }
    }
}
