/*
 * Screen for binding a bank card. Four text fields collect the card number, name, ID number and
 * reserved phone number, and the submit button sends them to an AddBankPresenterImpl only when
 * none of them is empty. initView creates the presenter with this activity as its AddBankView, and
 * the presenter's answer comes back through navigateToSuccess, which turns the response code into
 * a toast. onCreate must bind the views before calling initView, because initView uses the bound
 * fields. onDestroy hands teardown to the presenter before the activity itself is destroyed.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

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
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.AddBankPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.AddBankPresenter;
import mall.ronghui.com.shoppingmall.ui.view.AddBankView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

//添加银行卡
public class AddBankCardActivity extends SwipeBackActivity implements AddBankView {

    @BindView(R.id.BankCard_NumEt)
    EditText mBankCardNumEt;
    @BindView(R.id.BankCard_Name_Et)
    EditText mBankCardNameEt;
    @BindView(R.id.BankCard_IdCard_Et)
    EditText mBankCardIdCardEt;
    @BindView(R.id.BankCard_PhoneNumber_Et)
    EditText mBankCardPhoneNumberEt;
    @BindView(R.id.bankCard_button)
    Button mBankCardButton;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    private AddBankPresenter mBankPresenter;
    /**
     * Response code that marks a successful binding; navigateToSuccess treats any other code as a
     * failure.
     */
    private static final String STATUS_CODE = "00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("添加银行卡");
        // The card-number field gets a watcher from Utils.Watcher, which groups the digits with
        // spaces; the spaces are removed before the number is checked or sent.
        mBankCardNumEt.addTextChangedListener(Utils.Watcher(mBankCardNumEt));
        mBankPresenter = new AddBankPresenterImpl(mContext, this);
    }


    @OnClick({R.id.bankCard_button, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.bankCard_button:
                // Each field is sent trimmed (the card number also without its spaces), and nothing
                // is sent while any field is empty.
                if (checkValues()) {
                    mBankPresenter.addBankCard(mBankCardNumEt.getText().toString().trim().replaceAll(" ", ""), mBankCardNameEt.getText().toString().trim(), mBankCardIdCardEt.getText().toString().trim(), mBankCardPhoneNumberEt.getText().toString().trim(), mContext);
                }
                break;
        }
    }

    /**
     * Checks the card number, name, ID number and phone in that order, and stops at the first
     * empty one with a toast for it, so one tap shows only one message. For example, a card field
     * holding only spaces becomes empty after trim and replaceAll, so it fails the first test.
     */
    private boolean checkValues() {
        String bankCardNo = mBankCardNumEt.getText().toString().trim().replaceAll(" ", "");
        String idNumber = mBankCardIdCardEt.getText().toString().trim();
        String realName = mBankCardNameEt.getText().toString().trim();
        String phoneNumber = mBankCardPhoneNumberEt.getText().toString().trim();

        if (Utils.isNullString(bankCardNo)) {
            EventUtil.showToast(mContext, "请输入银行卡号");
            return false;
        }
        if (Utils.isNullString(realName)) {
            EventUtil.showToast(mContext, "请输入姓名");
            return false;
        }
        if (Utils.isNullString(idNumber)) {
            EventUtil.showToast(mContext, "请确认身份证号");
            return false;
        }

        if (Utils.isNullString(phoneNumber)) {
            EventUtil.showToast(mContext, "请输入预留手机号");
            return false;
        }
        return true;
    }

    /**
     * The presenter calls this with the response. A respCode of "00" gives a success toast; any
     * other code gives a failure toast with respDesc appended.
     */
    @Override
    public void navigateToSuccess(String respCode, String respDesc) {
        //绑定结果返回
        if (STATUS_CODE.equals(respCode)) {
            EventUtil.showToast(mContext, "绑定银行卡成功");
        } else {
            EventUtil.showToast(mContext, "绑定失败" + respDesc);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's teardown runs first, while this activity is still valid as its view.
        mBankPresenter.onDestory();
        super.onDestroy();

    }
}
