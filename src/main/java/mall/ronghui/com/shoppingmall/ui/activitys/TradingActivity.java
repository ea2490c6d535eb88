/*
 * Quick-payment screen run in two steps against two presenters. Tapping the code button validates
 * the card and phone, starts a 60-second countdown on that button, encrypts the card number with a
 * key derived from stored preferences, and asks TradingPresenter for an SMS code. The reply
 * arrives in navigateToSuccess, which on "00" stores the merchant and order numbers. Tapping the
 * pay button then needs those stored numbers, the SMS code and the agreement box, and sends them
 * through DeterminePresenter, whose reply arrives in Successful. Card, bank, phone and amount come
 * from intent extras read once in initView.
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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.DeterminePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.TradingPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.DeterminePresenter;
import mall.ronghui.com.shoppingmall.presenter.contract.TradingPresenter;
import mall.ronghui.com.shoppingmall.ui.view.DetermineView;
import mall.ronghui.com.shoppingmall.ui.view.TradingView;
import mall.ronghui.com.shoppingmall.utils.CountDownTimerUtils;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class TradingActivity extends SwipeBackActivity implements TradingView, DetermineView {
    @BindView(R.id.cardNumber)
    TextView mCardNumber;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_Trading)
    TextView mBtnTrading;
    @BindView(R.id.Et_Trading_SmsCode)
    EditText mEtTradingSmsCode;
    @BindView(R.id.Trading_button)
    Button mTradingButton;
    @BindView(R.id.checkbox_click)
    CheckBox mCheckboxClick;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    private TradingPresenter mTradingPresenter;
    /**
     * Intent extra keys read in initView; callers put a String value under each.
     */
    public static final String BANK_NUMBER = "bank_number";
    public static final String BANK_NAME = "bank_name";
    public static final String BANK_TYPE = "bank_type";
    public static final String PHONE = "phone";
    public static final String AMOUNT = "amount";
    private String bank_number;
    /**
     * MerChatNo and OrderNumber stay null until a "00" code reply arrives, and the pay step
     * refuses to run without them.
     */
    private String MerChatNo;
    private String OrderNumber;
    private String Encryptions;
    private DeterminePresenter mPresenter;
    private String phone;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mToolbarTx.setText("快捷支付");
        // Both presenters receive this activity as their callback target.
        mTradingPresenter = new TradingPresenterImpl(mContext, this);
        mPresenter = new DeterminePresenterImpl(mContext, this);
        bank_number = getIntent().getStringExtra(BANK_NUMBER);
        String bank_name = getIntent().getStringExtra(BANK_NAME);
        String bank_type = getIntent().getStringExtra(BANK_TYPE);
        phone = getIntent().getStringExtra(PHONE);
        amount = getIntent().getStringExtra(AMOUNT);
        // The card label needs more than 4 characters; for "6222001234567890" it shows bank_name +
        // bank_type + " (7890)". Otherwise the label stays as laid out.
        if (!TextUtils.isEmpty(bank_number) && bank_number.length() > 4) {
            String number = " (" + bank_number.substring(bank_number.length() - 4) + ")";
            mCardNumber.setText(bank_name + bank_type + number);
        }

        mTvAmount.setText("￥" + amount);

        mEtPhone.setText(phone);
        // Focus goes to the prefilled phone field with the cursor at its end, so the reserved
        // number can be edited directly.
        mEtPhone.requestFocus();
        mEtPhone.setSelection(mEtPhone.getText().length());

    }

    @Override
    public void navigateToSuccess(String respCode, String respDesc, String prompting, String merchantNo, String orderNumber) {
        // Reply to the code request. "00" keeps the merchant and order numbers for the pay step.
        // "01" shows a non-cancelable dialog whose confirm opens QuickPaymentActivity with the
        // card number, the phone extra and MsgTag.request_type. "E016" goes to
        // EventUtil.showLogOut with the description. Any other code only toasts respDesc.
        if ("00".equals(respCode)) {
            MerChatNo = merchantNo;
            OrderNumber = orderNumber;
            EventUtil.showToast(mContext, "获取验证码成功");
        } else if ("01".equals(respCode)) {
            new MaterialDialog.Builder(mContext).content(prompting).contentColor(getResources().getColor(R.color.new_text_color))
                    .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(TradingActivity.this, QuickPaymentActivity.class);
                    intent.putExtra("card_number", bank_number);
                    intent.putExtra("phone", phone);
                    intent.putExtra("tag", MsgTag.request_type);
                    startActivity(intent);
                }
            }).positiveColor(getResources().getColor(R.color.dark_red)).cancelable(false).backgroundColor(getResources().getColor(R.color.white)).show();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(TradingActivity.this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void Failure(String respDesc) {

    }

    @OnClick({R.id.tv_agreement, R.id.btn_Trading, R.id.Trading_button, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", MsgTag.protocol_tag);
                startActivity(intent);
                break;
            case R.id.btn_Trading:
                if (checkValues()) {
                    String key = Preference.getInstance(mContext).getString("local_mackey", "");
                    String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
                    // The countdown (60000 ms with 1000 ms ticks) starts on mBtnTrading as soon as
                    // validation passes, before the card number is encrypted.
                    CountDownTimerUtils cd = new CountDownTimerUtils(mBtnTrading, mContext, 60000, 1000);
                    cd.start();
                    try {
                        // The stored local_mackey and local_tmk values go through DESUtil.decrypt3
                        // and bcd2Str, and the result is used with the trimmed card number in
                        // DES3.encode. Any exception toasts a re-login prompt and returns without
                        // a request.
                        Encryptions = DES3.encode(bank_number.trim(), DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventUtil.showToast(mContext, "密钥错误,请重新登录");
                        return;
                    }
                    // The amount goes through Utils.get2PointNums, and the phone is read from the
                    // edit field, so an edited number replaces the extra.
                    mTradingPresenter.TradingAmont(Utils.get2PointNums(amount), Encryptions, mEtPhone.getText().toString().trim(), mContext);
                }
                break;
            case R.id.Trading_button:
                // Pay step: checks run in the order card and phone, SMS code, agreement box, then
                // the stored merchant and order numbers; the first failure toasts and stops.
                // Typing a code without first requesting one through btn_Trading ends at "请获取验证码".
                if (checkValues()) {
                    String SmsCode = mEtTradingSmsCode.getText().toString().trim();
                    if (Utils.isNullString(SmsCode)) {
                        EventUtil.showToast(mContext, "请输入验证码");
                        return;
                    }
                    if (!mCheckboxClick.isChecked()) {
                        EventUtil.showToast(mContext, "请同意并阅读用户协议");
                        return;
                    }
                    if (!TextUtils.isEmpty(MerChatNo) && !TextUtils.isEmpty(OrderNumber)) {
                        mPresenter.TradingAmont(MerChatNo, OrderNumber, SmsCode, mContext);
                    } else {
                        EventUtil.showToast(mContext, "请获取验证码");
                    }
                }
                break;
            case R.id.rl_back:
                // The back area only runs Utils.animation.
                Utils.animation(this);
                break;
        }
    }

    /**
     * Shared by both steps: the card number comes from the intent extra and the phone from the
     * edit field; a missing card number is reported before the phone.
     */
    private boolean checkValues() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(bank_number)) {
            EventUtil.showToast(mContext, "银行卡号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            EventUtil.showToast(mContext, "请输入预留手机号");
            return false;
        }
        return true;
    }

    @Override
    public void Successful(String respDesc, String respCode) {
        if ("00".equals(respCode)) {
            Intent intent = new Intent(this, ResultContentActivity.class);
            intent.putExtra(ResultContentActivity.RESULT_TYPE, 1);
            intent.putExtra("amount", amount);
            startActivity(intent);
            finish();
        } else if ("F003".equals(respCode)) {
            new MaterialDialog.Builder(mContext).content(respDesc).contentColor(getResources().getColor(R.color.new_text_color)).
                    negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).negativeColor(mContext.getResources().getColor(R.color.hint_color)).positiveText("提供").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(TradingActivity.this, AddCardActivity.class);
                    intent.putExtra("type", MsgTag.quota_tag);
                    startActivity(intent);
                }
            }).positiveColor(getResources().getColor(R.color.dark_red)).cancelable(false).backgroundColor(getResources().getColor(R.color.white)).show();
        } else if ("F002".equals(respCode)) {
            new MaterialDialog.Builder(mContext).content(respDesc).contentColor(getResources().getColor(R.color.new_text_color)).
                    negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).negativeColor(mContext.getResources().getColor(R.color.hint_color)).positiveText("去更改").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    startActivity(new Intent(TradingActivity.this, PictureInfoActivity.class));
                }
            }).positiveColor(getResources().getColor(R.color.dark_red)).cancelable(false).backgroundColor(getResources().getColor(R.color.white)).show();
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

}
