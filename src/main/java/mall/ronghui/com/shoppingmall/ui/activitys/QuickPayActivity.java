/*
 * Takes a payment amount from a custom money keyboard and lets the user pick a bank card. It then
 * either sends a request with the encrypted card number or hands off to TradingActivity.
 * KeyboardUtil routes key presses to onInput and onDelete, which keep the raw text in inputAmount
 * and show it formatted in the edit text; onDone reads that formatted text back. Tapping the
 * pay-mode row starts QuickBankActivity for a result, and onActivityResult stores the chosen card
 * for onDone. When the presenter returns a serial number, ObtainStreamNumber starts the UnionPay
 * payment with it.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unionpay.UPPayAssistEx;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.QuickPayPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickPayPresenter;
import mall.ronghui.com.shoppingmall.ui.view.KeyboardInputDoneListener;
import mall.ronghui.com.shoppingmall.ui.view.QuickPayView;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.KeyboardUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.Params;

public class QuickPayActivity extends SwipeBackActivity implements KeyboardInputDoneListener, QuickPayView {
    public static final String POSITION = "position";
    public static final String BANK_NUMBER = "bank_number";
    public static final String BANK_NAME = "bank_name";
    public static final String BANK_TYPE = "bank_type";
    public static final String PHONE = "phone";
    /**
     * Card fields are filled only by onActivityResult. bank_card_number starts empty, so the first
     * pick sends an empty string, not null.
     */
    private int position;
    private String bank_card_number = "";
    private String bank_name;
    private String bank_type;
    private String phone;
    private String number;
    private QuickPayPresenter mQuickPayPresenter;

    @BindView(R.id.et_edit_text)
    EditText mEtEditText;
    @BindView(R.id.key_board_view)
    KeyboardView mKeyBoardView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.pay_mode_rl)
    RelativeLayout pay_mode_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("快捷支付");
        mQuickPayPresenter = new QuickPayPresenterImpl(this, mContext);
        KeyboardUtil keyboardUtil = new KeyboardUtil();
        keyboardUtil.initEditText(this, mEtEditText, R.id.key_board_view, this, Params.KeyboardType.Money);
    }

    @OnClick({R.id.rl_back, R.id.pay_mode_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.pay_mode_rl:
                Intent intent = new Intent(QuickPayActivity.this, QuickBankActivity.class);
                intent.putExtra(BANK_NUMBER, bank_card_number);
                intent.putExtra(POSITION, position);
                // The reply comes back to onActivityResult under MsgTag.QUICK_PAY_TAG.
                startActivityForResult(intent, MsgTag.QUICK_PAY_TAG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result leaves the stored card unchanged.
        if (resultCode == MsgTag.quick_bank_select_tag) {
            if (requestCode == MsgTag.QUICK_PAY_TAG) {
                bank_card_number = data.getStringExtra(BANK_NUMBER);
                bank_name = data.getStringExtra(BANK_NAME);
                bank_type = data.getStringExtra(BANK_TYPE);
                phone = data.getStringExtra(PHONE);
                position = data.getIntExtra(POSITION, MsgTag.position);
                // The label shows name, type and the last four digits: a number ending 6789
                // becomes name + type + " (6789)". Numbers of four digits or fewer still update
                // the fields but not the label.
                if (!TextUtils.isEmpty(bank_card_number) && bank_card_number.length() > 4) {
                    String number = " (" + bank_card_number.substring(bank_card_number.length() - 4) + ")";
                    mTvBankName.setText(bank_name + bank_type + number);
                }
            }
        }
    }

    /**
     * Raw typed text, without the currency sign or padding.
     */
    private String inputAmount = "";

    @Override
    public void onDone(String info) {
        if (Utils.checkUserStatus(mContext)) {
            // substring(1) drops the leading ￥ that onInput and onDelete add, so "￥600.00" gives
            // "600.00".
            String amount = mEtEditText.getText().toString().substring(1);
            LG.e("amount", "amount--->" + amount);
            // The checks run in order: zero, below 500, then a bank label of six characters or
            // fewer, which is taken as no card chosen. A picked card always appends the
            // seven-character " (dddd)" suffix.
            if (Double.parseDouble(amount) == 0) {
                EventUtil.showToast(mContext, "请输入收款金额");
            } else if (Double.parseDouble(amount) < 500) {
                EventUtil.showToast(mContext, "金额不得小于500元");
            } else if (mTvBankName.getText().toString().length() <= 6) {
                EventUtil.showToast(mContext, "请选择银行卡");
            } else if (Double.parseDouble(amount) >= Double.parseDouble(Preference.getInstance(mContext).getString("amount", ""))) {
                String key = Preference.getInstance(mContext).getString("local_mackey", "");
                String initKey = Preference.getInstance(mContext).getString("local_tmk", "");
                try {
                    // The card number is DES3-encoded with a key that comes from decrypting
                    // local_mackey with local_tmk and converting the result with bcd2Str. Any
                    // failure shows a toast and returns before a request is sent.
                    number = DES3.encode(bank_card_number, DESUtil.bcd2Str(DESUtil.decrypt3(key, initKey)));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventUtil.showToast(mContext, "密钥错误,请重新登录");
                    return;
                }
                mQuickPayPresenter.Request("8", Utils.get2PointNums(amount), number);
            } else {
                Intent intent = new Intent(QuickPayActivity.this, TradingActivity.class);
                intent.putExtra(BANK_NUMBER, bank_card_number);
                intent.putExtra(BANK_NAME, bank_name);
                intent.putExtra(BANK_TYPE, bank_type);
                intent.putExtra(PHONE, phone);
                intent.putExtra("amount", amount);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onInput(String info) {
        // A second decimal point is ignored; any other key is appended and then normalised.
        if (!info.equals(".") || !inputAmount.contains(".")) {
            //如果达到最大长度则不再添加
            inputAmount += info;
            if (inputAmount.length() > getResources().getInteger(R.integer.moneymaxlen)) {
                inputAmount = inputAmount.substring(0, getResources().getInteger(R.integer.moneymaxlen));
            } else {

                // A leading point becomes "0.", and a leading 0 not followed by a point clears the
                // input. More than two decimals drops the newest digit, so "12.34" followed by 5
                // stays "12.34".
                if (inputAmount.startsWith(".")) {
                    inputAmount = "0.";
                } else if (inputAmount.startsWith("0") && !inputAmount.startsWith("0.")) {
                    inputAmount = "";
                } else if (inputAmount.contains(".")) {
                    int index = inputAmount.indexOf(".");
                    if (inputAmount.length() - index - 1 > 2) {
                        inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                    }
                }


                // After ".", "0", "0" the stored text is "0.0" rather than "0.00", so a following
                // 1 gives "0.01".
                if (inputAmount.equals("0.00")) {
                    inputAmount = "0.0";
                }

                // When the input was just cleared to empty, parsing fails and the display keeps
                // its previous text.
                try {
                    mEtEditText.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDelete() {
        // Deleting from empty input does nothing. A trailing point is removed together with the
        // digit before it, so "12." becomes "1"; otherwise one character goes.
        if (!inputAmount.equals("")) {

            if (inputAmount.endsWith(".")) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 2);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
            }

            // Emptied input, such as deleting "5", fails to parse and resets the display to ￥0.00.
            // A value that parses as zero, such as "0." from "0.0", shows ￥0.00 and clears the
            // stored text.
            try {
                mEtEditText.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));

                if (Double.parseDouble(inputAmount) == 0) {
                    inputAmount = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                mEtEditText.setText("￥0.00");
                inputAmount = "";
            }
        }
    }

    @Override
    public void ObtainStreamNumber(String respCode, String respDesc, String sn) {
        // Only "00" with a non-empty sn starts the UnionPay SDK, passing sn as the transaction
        // number. "00" with an empty sn does nothing, "E016" goes to the log-out handler and other
        // codes show respDesc.
        if ("00".equals(respCode)) {
            if (!TextUtils.isEmpty(sn)) {
                UPPayAssistEx.startPay(QuickPayActivity.this, null, null, sn, "00");
            }
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }
}
