/*
 * Runs the final step of a credit-card repayment. It receives the amount, phone, paying card and
 * credit card as intent extras from ConfirmRepaymentsActivity and shows them. Tapping "obtain"
 * encodes both card numbers and asks ConfirmPayPresenter for an SMS code. A "00" reply stores a
 * merchant number and an order number, and submitting sends those two with the typed code through
 * RepaymentRequest. The presenter calls back through the ConfirmPayView methods, each branching on
 * the response code. An EventBus TypeEvent tagged confirmPay_tag, registered in onCreate and
 * unregistered in onDestroy, closes the screen.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ConfirmPayPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ConfirmPayPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ConfirmPayView;
import mall.ronghui.com.shoppingmall.utils.CountDownTimerUtils;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Package mall.ronghui.com.shoppingmall.ui.activitys
 * @Description: 确认还款页面
 */

public class ConfirmPayActivity extends SwipeBackActivity implements
        ConfirmPayView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.tv_obtain)
    TextView mTvObtain;
    @BindView(R.id.checkbox_click)
    CheckBox mCheckboxClick;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.btn_determine)
    Button mBtnDetermine;
    /**
     * Raw amount extra: it is sent unchanged in the SMS request, and Utils.get2PointNum formats it
     * for the label and the result page.
     */
    private String amount;
    /**
     * MerChatNo and OrderNumber stay null until a "00" SMS response sets them. Submission is
     * refused while either is empty, so the SMS step must succeed first.
     */
    private String MerChatNo;
    private String OrderNumber;
    /**
     * collectionCard and payCard hold the plain card numbers from the intent. mPayCard and
     * mCollectionCard hold the encoded forms built in ObtainSmsCode.
     */
    private String collectionCard;
    private String payCard;
    /**
     * Intent extra keys read in initView; ConfirmRepaymentsActivity.JumpPage fills them with these
     * same constants.
     */
    public static final String AMOUNT = "amount";
    public static final String BANK_NAME = "bank_name";
    public static final String CARD_NUMBER = "card_number";
    public static final String PHONE_NUMBER = "phone";
    public static final String BANK_TYPE = "bank_type";
    public static final String CREDIT_CARD_NO = "credit_card";
    private String mPhone;
    private String mPayCard;//支付卡
    private String mCollectionCard;//收款卡
    private ConfirmPayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
        ButterKnife.bind(this);
        // Must be paired with the unregister in onDestroy, otherwise the bus keeps delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("信用卡还款");
        mPresenter = new ConfirmPayPresenterImpl(mContext, this);
        amount = getIntent().getStringExtra(AMOUNT);
        String money = "￥" + Utils.get2PointNum(amount);
        mTvAmount.setText(money);
        mPhone = getIntent().getStringExtra(PHONE_NUMBER);
        mEtPhone.setText(mPhone);
        mEtPhone.requestFocus();
        // Moves the cursor after the prefilled phone number so typing continues from its end.
        mEtPhone.setSelection(mEtPhone.getText().length());
        String bankName = getIntent().getStringExtra(BANK_NAME);
        String bank_type = getIntent().getStringExtra(BANK_TYPE);
        payCard = getIntent().getStringExtra(CARD_NUMBER);
        collectionCard = getIntent().getStringExtra(CREDIT_CARD_NO);
        // The label is set only when the card number is longer than four characters. For example,
        // a card number "6222021234" adds " (1234)" after the bank name and type. Otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(payCard) && payCard.length() > 4) {
            String number = " (" + payCard.substring(payCard.length() - 4) + ")";
            mTvCardName.setText(bankName + bank_type + number);
        }
    }

    @OnClick({R.id.btn_determine, R.id.tv_obtain, R.id.tv_agreement, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_determine://提交
                RepaymentRequestData();
                break;
            case R.id.tv_obtain://获取验证码
                ObtainSmsCode();
                break;
            case R.id.tv_agreement://用户协议
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", MsgTag.protocol_tag);
                startActivity(intent);
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
            default:
                break;
        }
    }

    private void ObtainSmsCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            EventUtil.showToast(mContext, "请输入手机号码");
        } else if (phone.length() < 11) {
            EventUtil.showToast(mContext, "请输入正确的手机号码");
        } else {
            // A 60 000 ms countdown with 1 000 ms ticks drives mTvObtain. It starts before the
            // encoding below, so it keeps running even when encoding throws and no request is
            // sent.
            CountDownTimerUtils utils = new CountDownTimerUtils(mTvObtain, mContext, 1000 * 60, 1000);
            utils.start();
            // Both stored values default to "". decrypt3(key, init_key) is passed through bcd2Str,
            // and the result is the key string DES3.encode uses for each card number.
            String key = Preference.getInstance(mContext).getString("local_mackey", "");
            String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
            try {
                mPayCard = DES3.encode(payCard, DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key)));
                mCollectionCard = DES3.encode(collectionCard, DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key)));
            } catch (Exception e) {
                e.printStackTrace();
                EventUtil.showToast(mContext, "密钥错误,请重新登录");
                return;
            }
            // Sends the phone as typed in the field, which may differ from the mPhone extra.
            mPresenter.RequestSmsCode(amount, mPayCard, phone, mCollectionCard);
        }
    }

    private void RepaymentRequestData() {
        // The checks run in order: cards and phone, SMS code, agreement box, then the stored
        // merchant and order numbers. The first failure shows its toast and stops.
        if (checkValues()) {
            String SmsCode = mEtSmsCode.getText().toString().trim();
            if (Utils.isNullString(SmsCode)) {
                EventUtil.showToast(mContext, "请输入验证码");
            } else if (!mCheckboxClick.isChecked()) {
                EventUtil.showToast(mContext, "请同意并阅读用户协议");
            } else if (TextUtils.isEmpty(MerChatNo) || TextUtils.isEmpty(OrderNumber)) {
                EventUtil.showToast(mContext, "请获取验证码");
            } else {
                // Only the merchant number, order number and code are sent; the cards and phone
                // were already sent with the SMS request.
                mPresenter.RepaymentRequest(MerChatNo, OrderNumber, SmsCode);
            }
        }
    }

    /**
     * Returns false with a toast when the plain paying card or the typed phone is empty.
     */
    private boolean checkValues() {
        String phoneNumber = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(payCard)) {
            EventUtil.showToast(mContext, "银行卡号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            EventUtil.showToast(mContext, "请输入预留手机号");
            return false;
        }
        return true;
    }

    @Override
    public void ObtainSmsCode(String respCode, String respDesc, String merchantNo, String orderNo) {
        if ("00".equals(respCode)) {//成功
            MerChatNo = merchantNo;
            OrderNumber = orderNo;
            EventUtil.showToast(mContext, "验证码发送成功");
        } else if ("01".equals(respCode)) {
            // The dialog cannot be cancelled, so its confirm button is the only action. That
            // button opens QuickPaymentActivity with the plain paying card, the mPhone extra
            // rather than the edited field, and tag -240.
            new MaterialDialog.Builder(mContext)
                    .content(respDesc)
                    .contentColor(getResources().getColor(R.color.new_text_color))
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(ConfirmPayActivity.this, QuickPaymentActivity.class);
                            intent.putExtra("card_number", payCard);
                            intent.putExtra("phone", mPhone);
                            intent.putExtra("tag", -240);
                            startActivity(intent);
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void RepaymentResult(String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            // On success it opens the result page typed confirmPay_tag with the formatted amount,
            // then finishes this activity.
            Intent intent = new Intent(this, ResultContentActivity.class);
            intent.putExtra(ResultContentActivity.RESULT_TYPE, MsgTag.confirmPay_tag);
            intent.putExtra("amount", Utils.get2PointNum(amount));
            startActivity(intent);
            finish();
        } else if ("F003".equals(respCode)) {//跳转到添加银行卡页面
            // The non-cancellable dialog's negative button does nothing extra. The positive button
            // opens AddCardActivity with quota_tag.
            new MaterialDialog.Builder(mContext)
                    .content(respDesc)
                    .contentColor(getResources().getColor(R.color.new_text_color))
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                    .positiveText("提供")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(ConfirmPayActivity.this, AddCardActivity.class);
                            intent.putExtra("type", MsgTag.quota_tag);
                            startActivity(intent);
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        } else if ("F002".equals(respCode)) {
            // Same dialog shape as the F003 branch, but the positive button opens
            // PictureInfoActivity.
            new MaterialDialog.Builder(mContext)
                    .content(respDesc)
                    .contentColor(getResources().getColor(R.color.new_text_color))
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                    .positiveText("去更改")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(ConfirmPayActivity.this, PictureInfoActivity.class));
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * Runs on the main thread. A TypeEvent whose type is confirmPay_tag makes this screen call
     * Utils.animation, the same call as the back button. ConfirmRepaymentsActivity reacts to the
     * same tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//主线程
    public void AcceptMessage(TypeEvent event) {
        if (event != null && event.type == MsgTag.confirmPay_tag) {
            Utils.animation(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
