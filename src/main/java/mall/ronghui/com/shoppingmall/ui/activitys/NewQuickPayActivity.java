/*
 * Shows a quick-pay form for a bank card chosen elsewhere. The card is passed in through the
 * BANK_NAME and BANK_TYPE extras and shown as "name(type)" in mTvBankCard. The view fields bind
 * the time, code, phone and SMS inputs and the agreement checkbox. onViewClicked handles back and
 * opens the agreement page in WebActivity.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class NewQuickPayActivity extends SwipeBackActivity {
    /**
     * Intent extra keys that callers must set before starting this activity; initView reads both.
     */
    public static final String BANK_NAME="bank_name";
    public static final String BANK_TYPE="bank_type";
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_time)
    EditText mEtTime;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.Et_Trading_SmsCode)
    EditText mEtTradingSmsCode;
    @BindView(R.id.tv_sms)
    TextView mTvSms;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    @BindView(R.id.checkbox_agreement)
    CheckBox mCheckboxAgreement;

    private String bank_name;
    private String bank_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quick_pay);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mToolbarTx.setText("快捷支付");

        bank_name=getIntent().getStringExtra(BANK_NAME);
        bank_type=getIntent().getStringExtra(BANK_TYPE);

        // Plain concatenation, so name "ABC" and type "debit" give "ABC(debit)"; a missing extra
        // shows as the text null.
        String bank_card_desc = bank_name + "(" +bank_type + ")";
        mTvBankCard.setText(bank_card_desc);

    }

    /**
     * tv_sms is bound to this handler, but the switch has no case for it, so taps on it do
     * nothing.
     */
    @OnClick({R.id.rl_back, R.id.tv_agreement, R.id.tv_sms})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.tv_agreement:

                // WebActivity picks its page from the "type" extra; MsgTag.quick_protocol selects
                // the quick-pay agreement.
                Intent intent = new Intent(NewQuickPayActivity.this, WebActivity.class);
                intent.putExtra("type", MsgTag.quick_protocol);
                startActivity(intent);

                break;

        }
    }
}
