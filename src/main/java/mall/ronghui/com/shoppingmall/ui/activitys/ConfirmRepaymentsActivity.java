/*
 * Collects the amount for repaying the credit card named in the launching intent and shows that
 * card masked. It gets the paying bank card back from QuickBankActivity through onActivityResult.
 * Each amount edit of at least 500 asks CheckAmountPresenter for a total, which ObtainAmountResult
 * writes into the read-only total field. Confirming forwards the amount, both card numbers, phone,
 * bank name and type to ConfirmPayActivity. This screen stays open until an EventBus
 * confirmPay_tag event closes it.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CheckAmountPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckAmountPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckAmountView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.InputManagers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Package mall.ronghui.com.shoppingmall.ui.activitys
 * @Description: 立即还款页面
 */

public class ConfirmRepaymentsActivity extends SwipeBackActivity implements
        InputManagers.EditTextChanged, CheckAmountView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_bank_card_name)
    TextView mTvBankCardName;
    @BindView(R.id.img_card_logo)
    ImageView mImgCardLogo;
    @BindView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_total)
    EditText mEtTotal;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.bank_rl)
    RelativeLayout mBankRl;
    /**
     * Value shown in the total field when the amount is empty or below 500.
     */
    private String def = "0.00";
    /**
     * Starts as "", so JumpPage refuses until a paying card has been picked in QuickBankActivity.
     */
    private String bank_card_number = "";
    /*bank 列表传值*/
    public static final String BANK_NAME = "bank_name";//具体某个银行
    public static final String BANK_NUMBER = "bank_number";//银行卡号
    public static final String POSITION = "position";//银行卡号角标
    public static final String PHONE = "phone";//手机号
    public static final String BANK_TYPE = "bank_type";//银行卡类型
    /*信用卡传值*/
    public static final String CARD_NAME = "card_name";//卡名称 招行信用卡
    public static final String CARD_NUMBER = "card_number";//卡号
    public static final String CARD_TYPE = "card_type";//卡类型(招商银行)
    /**
     * position, bank_name, phone and bank_type keep their defaults (0 or null) until a card is
     * picked. They are then forwarded to ConfirmPayActivity, and position is sent back to the
     * picker.
     */
    private int position;
    private String bank_name;
    private String phone;
    private String bank_type;
    private CheckAmountPresenter mPresenter;
    /**
     * The credit card being repaid; it is forwarded as ConfirmPayActivity.CREDIT_CARD_NO, the
     * receiving card.
     */
    private String card_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_repayments);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("立即还款");
        mPresenter = new CheckAmountPresenterImpl(this, mContext);
        String card_name = getIntent().getStringExtra(CARD_NAME);
        card_number = getIntent().getStringExtra(CARD_NUMBER);
        String card_type = getIntent().getStringExtra(CARD_TYPE);
        FolderManager.initIcon(card_type, mImgCardLogo);
        mTvBankCardName.setText(card_name);
        // Masks only numbers of at least 10 characters; for example, "6225881234567890" becomes
        // "**** **** **** 7890". Shorter or empty numbers leave the layout text.
        if (!TextUtils.isEmpty(card_number) && card_number.length() >= 10) {
            String cardEnd = card_number.substring(card_number.length() - 4, card_number.length());
            String number = "**** **** **** " + cardEnd;
            mTvCardNumber.setText(number);
        }
        InputManagers.editWatcher(mEtMoney, this);
        // The total is written only by this code: "0.00" from the watcher, or the presenter's
        // total.
        mEtTotal.setEnabled(false);//总额禁止编辑
        initListener();

    }

    private void initListener() {
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty amount resets the total to "0.00". A legal amount of 500 or more
                // requests a new total, and a legal amount below 500 resets it. An amount that
                // fails isMoneyLegal leaves the total as it was.
                if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                    mEtTotal.setText(def);
                } else {
                    if (Utils.isMoneyLegal(mEtMoney.getText().toString().trim())) {//金额符合
                        // A request is sent on every qualifying keystroke. Typing "5000" sends one
                        // request at "500" and another at "5000", while "1", "10" and "100" only
                        // reset the total.
                        if (Double.parseDouble(mEtMoney.getText().toString().trim()) >= 500) {
                            mPresenter.onRequestCheck(Utils.get2PointNums(mEtMoney.getText().toString().trim()));
                        } else {
                            mEtTotal.setText(def);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Request code 4 comes from the bank_rl click, and the result code
        // must be quick_bank_select_tag.
        if (resultCode == MsgTag.quick_bank_select_tag && requestCode == 4) {
            // MsgTag.position is used when the result carries no position.
            position = data.getIntExtra(POSITION, MsgTag.position);
            bank_name = data.getStringExtra(BANK_NAME);
            bank_card_number = data.getStringExtra(BANK_NUMBER);
            phone = data.getStringExtra(PHONE);
            bank_type = data.getStringExtra(BANK_TYPE);
            // The bank label is set only for card numbers longer than four characters; for
            // example, "6222021234" shows the bank name followed by " (1234)".
            if (!TextUtils.isEmpty(bank_card_number) && bank_card_number.length() > 4) {
                String number = bank_name + " (" + bank_card_number.substring(bank_card_number.length() - 4) + ")";
                mTvBank.setText(number);
            }
        }
    }

    @OnClick({R.id.btn_confirm, R.id.bank_rl, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_rl://还款银行卡
                Intent intent = new Intent(this, QuickBankActivity.class);
                // Sends the current selection and the repayment_record type to the picker, and
                // request code 4 ties the answer to onActivityResult.
                intent.putExtra("bank_number", bank_card_number);
                intent.putExtra("position", position);
                intent.putExtra("type", MsgTag.repayment_record);//标记还款
                startActivityForResult(intent, 4);
                break;
            case R.id.btn_confirm://确认还款
                JumpPage();
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到确认还款页面
     */
    private void JumpPage() {
        String amount = mEtMoney.getText().toString().trim();
        // Checks in order: a non-empty amount, then at least 500, then a chosen paying card; the
        // first failure toasts and stops.
        if (TextUtils.isEmpty(amount)) {
            EventUtil.showToast(mContext, "请输入还款金额");
        } else if (Double.parseDouble(mEtMoney.getText().toString().trim()) < 500) {
            EventUtil.showToast(mContext, "还款金额不得小于500元");
        } else if (TextUtils.isEmpty(bank_card_number)) {
            EventUtil.showToast(mContext, "请选择付款银行卡");
        } else {
            Intent confirm = new Intent(this, ConfirmPayActivity.class);
            confirm.putExtra(ConfirmPayActivity.CARD_NUMBER, bank_card_number);
            confirm.putExtra(ConfirmPayActivity.BANK_NAME, bank_name);
            // The amount is normalised with get2PointNums. CARD_NUMBER receives the paying card
            // and CREDIT_CARD_NO the credit card from the intent.
            confirm.putExtra(ConfirmPayActivity.AMOUNT, Utils.get2PointNums(mEtMoney.getText().toString().trim()));
            confirm.putExtra(ConfirmPayActivity.PHONE_NUMBER, phone);
            confirm.putExtra(ConfirmPayActivity.CREDIT_CARD_NO, card_number);
            confirm.putExtra(ConfirmPayActivity.BANK_TYPE, bank_type);
            // This activity is not finished here and stays underneath until a confirmPay_tag event
            // closes it.
            startActivity(confirm);
        }
    }

    @Override
    public void beforeTextChanged() {
    }

    @Override
    public void ObtainAmountResult(String respCode, String respDesc, String handling_charge, String total) {
        if ("00".equals(respCode)) {//成功
            mEtTotal.setText(Utils.get2PointNum(total));
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//主线程
    public void AcceptMessage(TypeEvent event) {
        // Same tag as ConfirmPayActivity, so one event closes both screens.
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
