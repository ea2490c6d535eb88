/*
 * Takes a collection amount from a custom money keypad and a payment method from
 * PaySelectActivity, then asks the presenter for a payment QR code. Keypad keys build the raw
 * string inputAmount, while the EditText shows it as ￥ with two decimals; onDone reads that shown
 * text back. When the presenter reports success, the QR link, method, amount, rate and MODEL type
 * go back to the caller as the activity result.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.PaySelectPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.PaySelectPresenter;
import mall.ronghui.com.shoppingmall.ui.view.KeyboardInputDoneListener;
import mall.ronghui.com.shoppingmall.ui.view.PaySelectView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.KeyboardUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.Params;

/**
 * 扫码收款
 */

public class ScanPayActivity extends SwipeBackActivity implements KeyboardInputDoneListener, PaySelectView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tab1_editext)
    EditText mTab1Editext;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.pay_model_ll)
    RelativeLayout mPayModelLl;
    /**
     * Raw keyed amount with at most two decimals and no leading zero before a digit; an empty
     * string means nothing has been keyed.
     */
    private String inputAmount = "";
    private String type;
    private PaySelectPresenter mSelectPresenter;
    private String selector;
    public static final String SELECTOR = "selector";
    public static final String MODEL= "model";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanpay_view);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("收款");
        // type is passed unchanged to loadPay and returned in the result intent.
        type = getIntent().getStringExtra(MODEL);
        mSelectPresenter=new PaySelectPresenterImpl(mContext,this);
        KeyboardUtil keyboardUtil=new KeyboardUtil();
        keyboardUtil.initEditText(this,mTab1Editext,R.id.keyboard_view,this, Params.KeyboardType.Money);
    }

    @OnClick({R.id.rl_back, R.id.pay_model_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.pay_model_ll:
                Intent intent = new Intent(this, PaySelectActivity.class);
                intent.putExtra("type", MsgTag.scan_pay_tag);
                intent.putExtra("select",selector);
                // Passes the current selector, which is null until a method has been picked,
                // together with the scan-pay tag.
                startActivityForResult(intent, MsgTag.SCAN_PAY_TAG);
                break;
        }
    }

    @Override
    public void onDone(String data) {
        if (Utils.checkUserStatus(mContext)){
            // substring(1) drops the ￥ added by the keypad handlers, so "￥12.50" gives "12.50".
            String amount=mTab1Editext.getText().toString().substring(1);
            if (Double.parseDouble(amount)==0.0){
                EventUtil.showToast(mContext,"请输入收款金额");
            }else if (Double.parseDouble(amount)<1.0){
                EventUtil.showToast(mContext,"收款金额不得小于1元");
            }else if (mTvModel.getText().toString().length()<=8){
                EventUtil.showToast(mContext,"请选择交易方式");
            }else {
                mSelectPresenter.loadPay(selector,amount,type);
            }
        }
    }

    @Override
    public void onInput(String data) {
        // A second decimal point is ignored; any other key is appended.
        if ((!data.equals(".") || !inputAmount.contains("."))) {
            inputAmount += data;
            // Past the resource limit the last key is dropped and the display keeps its current
            // text.
            if (inputAmount.length() > getResources().getInteger(R.integer.moneymaxlen)) {
                inputAmount = inputAmount.substring(0, getResources().getInteger(R.integer.moneymaxlen));
                return;
            }
            // A leading "." becomes "0.". A leading 0 not followed by "." clears the amount, so
            // typing 0 first shows nothing. A third decimal digit is cut off, so "12.345" becomes
            // "12.34".
            if (inputAmount.startsWith(".")) {
                inputAmount = "0.";
            } else if (inputAmount.startsWith("0") && !inputAmount.startsWith("0.")) {
                inputAmount = "";
            } else if (inputAmount.contains(".")) {
                int i = inputAmount.indexOf(".");
                if (inputAmount.length() - i - 1 > 2) {
                    inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                }
            }
            // "0.00" is cut back to "0.0" so the next key replaces the last decimal; typing 5 then
            // gives "0.05".
            if (inputAmount.equals("0.00")) {
                inputAmount = "0.0";
            }
            try {
                // An empty amount fails to parse; the exception is swallowed and the display keeps
                // its last text.
                mTab1Editext.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDelete() {
        if (!inputAmount.equals("")) {
            // Deleting after a trailing point also removes the digit before it, so "12." becomes
            // "1".
            if (inputAmount.endsWith(".")) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 2);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
            }
            // An amount that parses to zero, such as "0.0", is reset to empty so the next key
            // starts fresh. An empty string fails to parse, and the catch then shows ￥0.00.
            try {
                mTab1Editext.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));
                if (Double.parseDouble(inputAmount)==0){
                    inputAmount="";
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTab1Editext.setText("￥0.00");
                inputAmount = "";
            }
        }
    }

    @Override
    public void navigateToPayQr(String respCode, String respDesc, String amount, String qrCodeUrl, String payType, String rate) {
        // Only on "00" is the result set with MsgTag.qr_code_tag for the activity that started
        // this one; "E016" opens the logout dialog and other codes show respDesc as a toast.
        if ("00".equals(respCode)) {
            Intent intent=new Intent();
            intent.putExtra("code",qrCodeUrl);
            intent.putExtra("pay_mode",selector);
            intent.putExtra("amount",amount);
            intent.putExtra("rate",rate);
            intent.putExtra("type",type);
            setResult(MsgTag.qr_code_tag,intent);
            Utils.animation(this);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the method picker's reply. The selector is stored even when it matches none
        // of the four cases, and the label then stays unchanged.
        if (resultCode == MsgTag.pay_selector && requestCode == MsgTag.SCAN_PAY_TAG) {
            selector = data.getStringExtra("selector");
            String model="";
            switch (selector){
                case "1":
                    model="交易方式：微信支付";
                    mTvModel.setText(model);
                    break;
                case "2":
                    model="交易方式：支付宝支付";
                    mTvModel.setText(model);
                    break;
                case "5":
                    model="交易方式：银联云闪付";
                    mTvModel.setText(model);
                    break;
                case "3":
                    model="交易方式：QQ钱包";
                    mTvModel.setText(model);
                    break;
            }

        }

    }

}
