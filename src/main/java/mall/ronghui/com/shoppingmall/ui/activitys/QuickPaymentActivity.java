/*
 * Screen for opening quick payment on a bank card: it takes the card number and phone from the
 * launching Intent, formats the card field into groups of four digits as the user types, and asks
 * the card-check presenter for the card type once ten digits are entered. The check result sets
 * TYPE and shows or hides the CVN and expiry rows, and TYPE then decides which fields checkValues
 * requires and what onClick sends. On confirm, the digits are encrypted with a key derived from
 * stored preferences and passed to the quick-payment presenter, whose reply comes back through
 * navigateToWeb. An open-card event on the EventBus closes the screen.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CheckCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.QuickPmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckCardPresenter;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickPaymentPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckCardView;
import mall.ronghui.com.shoppingmall.ui.view.QuickPaymentView;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickPaymentActivity extends SwipeBackActivity implements QuickPaymentView, CheckCardView {

    public static final String TAG = "tag";//快捷支付标识

    public static final String CARD_NUMBER = "card_number";//卡号
    public static final String PHONE = "phone";//手机号
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.BankCardNo)
    EditText mBankCardNo;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.determine_button)
    Button mDetermineButton;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_cvn2)
    EditText mEtCvn2;
    @BindView(R.id.et_period)
    EditText mEtPeriod;
    @BindView(R.id.period_ll)
    LinearLayout mPeriodLl;
    @BindView(R.id.cvn_ll)
    LinearLayout mCvnLl;

    /**
     * Card kind from the last successful card check: 0 for debit, 1 for credit. It stays 0 until
     * checkCardResult reports a credit card.
     */
    private int TYPE;

    private QuickPaymentPresenter mQuickPaymentPresenter;
    private CheckCardPresenter mCardPresenter;
    private String cardNo;//卡号

    /**
     * The fields below are shared by the three TextWatcher callbacks, which run in the order
     * before, on, after for each edit.
     */
    int beforeTextLength = 0;//改变之前的长度
    int onTextLength = 0;//改变时的长度

    boolean isChanged = false;//改变标记
    int location = 0;//光标的开始位置
    private char[] tempChar;//新的字符串
    /**
     * Holds the field text captured in onTextChanged; afterTextChanged rebuilds the spaced card
     * number in it.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Count of spaces before the edit, compared with the count after reformatting to work out how
     * far to move the cursor.
     */
    int konggeNumberB = 0;//空格数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_payment);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onMainThread receives the events.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("快捷支付");

        Utils.checkUserStatus(mContext);

        String card_number = getIntent().getStringExtra(CARD_NUMBER);
        String phone = getIntent().getStringExtra(PHONE);
        // When the tag equals MsgTag.request_type, the card number arrives prefilled, so the field
        // is locked and the card type is checked at once instead of waiting for typing.
        int tag = getIntent().getIntExtra(TAG, 0);
        mBankCardNo.setText(card_number);
        mEtNumber.setText(phone);

        initEdit();
        String uName = Preference.getInstance(mContext).getString("name", "");
        String name = Utils.UserName(uName);
        mTvName.setText(name);

        mBankCardNo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mQuickPaymentPresenter = new QuickPmPresenterImpl(mContext, this);
        mCardPresenter = new CheckCardPresenterImpl(mContext, this);

        if (tag == MsgTag.request_type) {
            mBankCardNo.setEnabled(false);
            // Spaces are removed so the presenter receives digits only.
            mCardPresenter.onRequestCheck(mBankCardNo.getText().toString().trim().replaceAll(" ", ""));
        }
    }

    private void initEdit() {
        // Both fields take focus in turn, so the card field ends up holding focus, with its cursor
        // after the last character.
        mEtNumber.requestFocus();
        mEtNumber.setSelection(mEtNumber.getText().length());

        mBankCardNo.requestFocus();
        mBankCardNo.setSelection(mBankCardNo.getText().length());
        mBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Clears the buffer and counts spaces in the old text so afterTextChanged can
                // compare the spacing before and after the edit.
                beforeTextLength = charSequence.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < charSequence.length(); i++) {
                    if (charSequence.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                onTextLength = charSequence.length();
                buffer.append(charSequence.toString());
                // isChanged also blocks re-entry. The setText in afterTextChanged fires this
                // watcher again while isChanged is true, so this branch resets it to false and the
                // nested afterTextChanged does nothing. Text of three characters or fewer is never
                // reformatted.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    // 长度发生改变、总长度大于3且不是格式化引起的改变时，需要加空格
                    isChanged = true;
                    int cardNoLength = mBankCardNo.getText().toString().trim().replaceAll(" ", "").length();
                    // The type check runs only when the digit count is exactly 10. Typing past 10
                    // does not repeat it, and deleting back to 10 runs it again.
                    if(cardNoLength == 10){//输入到10位时查询卡类型
                        mCardPresenter.onRequestCheck(mBankCardNo.getText().toString().trim().replaceAll(" ", ""));
                    }else if(cardNoLength < 10){
                        mCvnLl.setVisibility(View.GONE);
                        mPeriodLl.setVisibility(View.GONE);
                    }
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "12345" puts "12345" in the buffer with no old spaces. Inserting
                // at index 4 gives "1234 5", so one space is added and the cursor moves one place
                // right.
                if (isChanged) {
                    // 文字发生改变
                    location = mBankCardNo.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // The positions fall every fifth character, because each group of four
                        // digits is followed by one inserted space.
                        if (index == 4 || index == 9 || index == 14 || index == 19 || index == 24) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped to the new text length so Selection.setSelection never
                    // gets an out-of-range index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // Triggers the watcher again; the isChanged flag described above makes that
                    // pass a no-op.
                    mBankCardNo.setText(str);
                    Editable etable = mBankCardNo.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }
        });
    }

    @OnClick({R.id.rl_back, R.id.determine_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine_button:
                // The field values are validated before the user status check runs.
                if (checkValues() && Utils.checkUserStatus(mContext)) {
                    String key = Preference.getInstance(mContext).getString("local_mackey", "");
                    String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
                    try {
                        // The stored key is decrypted with the stored terminal key and converted
                        // to a string. That result is the 3DES key for the digits-only card
                        // number.
                        String listEncrypt = DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key));
                        cardNo = DES3.encode(mBankCardNo.getText().toString().trim().replaceAll(" ", ""), listEncrypt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any decryption or encoding error stops the submission and asks the user
                        // to log in again.
                        EventUtil.showToast(mContext, "密钥错误,请重新登录");
                        return;
                    }
                    if (TYPE == 0) {//借记卡
                        // Sends the encrypted card number together with the field text, which
                        // keeps its display spaces. Debit cards send empty CVN and expiry.
                        mQuickPaymentPresenter.ApplyCard(cardNo, mBankCardNo.getText().toString().trim(), mEtNumber.getText().toString().trim(), "", "");
                    } else if (TYPE == 1) {//信用卡
                        mQuickPaymentPresenter.ApplyCard(cardNo, mBankCardNo.getText().toString().trim(),
                                mEtNumber.getText().toString().trim(), mEtCvn2.getText().toString().trim(), mEtPeriod.getText().toString().trim());
                    }
                }
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }

    @Override
    public void navigateToWeb(String url, String respCode, String respDesc, String prompt, String cardNumber) {
        // "00" opens the returned URL in WebActivity, "01" means the card already has quick
        // payment and shows a dialog, "E016" triggers logout, and any other code shows respDesc.
        if ("00".equals(respCode)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("type", MsgTag.quick_payment_tag);
            intent.putExtra("quick_payment", url);
            startActivity(intent);
        } else if ("01".equals(respCode)) {//该卡已经开通了快捷支付功能
            new MaterialDialog.Builder(mContext).content("该卡已经开通快捷支付功能,请返回上级卡列表选择")
                    .contentColor(getResources().getColor(R.color.new_text_color)).positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).positiveColor(getResources().getColor(R.color.dark_red)).cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white)).show();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * Returns true only when every field required for the current TYPE passes. The first failing
     * rule shows its toast and the rest are skipped. Card numbers need at least 15 digits, CVN at
     * least 3 characters and expiry at least 4.
     */
    private boolean checkValues() {
        boolean checkResult = false;
        String bankCardNo = mBankCardNo.getText().toString().trim().replaceAll(" ", "");
        String phone = mEtNumber.getText().toString().trim();
        if (TYPE == 0) {//储蓄卡
            if (Utils.isNullString(bankCardNo)) {
                EventUtil.showToast(mContext, "请输入银行卡号");
            } else if (bankCardNo.length() < 15) {
                EventUtil.showToast(mContext, "请输入正确的银行卡号");
            } else if (TextUtils.isEmpty(phone)) {
                EventUtil.showToast(mContext, "请输入手机号");
            } else {
                checkResult = true;
            }
        } else if (TYPE == 1) {//信用卡
            String tvCcv2 = mEtCvn2.getText().toString().trim();
            String tvPeriod = mEtPeriod.getText().toString().trim();
            if (Utils.isNullString(bankCardNo)) {
                EventUtil.showToast(mContext, "请输入银行卡号");
            } else if (bankCardNo.length() < 15) {
                EventUtil.showToast(mContext, "请输入正确的银行卡号");
            } else if (TextUtils.isEmpty(phone)) {
                EventUtil.showToast(mContext, "请输入手机号");
            } else if (TextUtils.isEmpty(tvCcv2)) {
                EventUtil.showToast(mContext, "请输入CVN号");
            } else if (tvCcv2.length() < 3) {
                EventUtil.showToast(mContext, "请输入正确CVN号");
            } else if (TextUtils.isEmpty(tvPeriod)) {
                EventUtil.showToast(mContext, "请输入信用卡有效期");
            } else if (tvPeriod.length() < 4) {
                EventUtil.showToast(mContext, "请输入正确有效期");
            } else {
                checkResult = true;
            }
        }
        return checkResult;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(TypeEvent event) {
        // An open-card event closes this screen with the back animation.
        if (event != null && event.type == MsgTag.open_card_tag) {//返回上一界面
            Utils.animation(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears all sticky events on the default bus, not only those used by this screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void checkCardResult(String bankId, String cardType, String bankName, String respCode, String respDesc) {
        // Only DEBIT_CARD and CREDIT_CARD change TYPE and the extra rows. Any other type on "00"
        // leaves TYPE as it was.
        if ("00".equals(respCode)) {
            if ("DEBIT_CARD".equals(cardType)) {
                mCvnLl.setVisibility(View.GONE);
                mPeriodLl.setVisibility(View.GONE);
                TYPE = 0;
            } else if ("CREDIT_CARD".equals(cardType)) {
                mCvnLl.setVisibility(View.VISIBLE);
                mPeriodLl.setVisibility(View.VISIBLE);
                TYPE = 1;
            }
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }
}
