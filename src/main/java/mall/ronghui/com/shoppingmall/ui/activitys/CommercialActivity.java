/*
 * Card-payment entry screen. The amount is typed on an in-app money keyboard set up by
 * KeyboardUtil, which calls back into onInput, onDelete and onDone. inputAmount holds the raw
 * characters typed so far, while the EditText shows them as "￥" plus two decimals; onResume resets
 * both. On done, Bluetooth must be on and the user status check must pass, and the amount read
 * back from the display must be at least 1. The amount then goes as the "Amount" extra to
 * DeviceTradingActivity when a reader is connected, or to MyDeviceActivity when none is.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jhl.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.jhl.jhlblueconn.BlueStateListenerCallback;
import com.jhl.jhlblueconn.BluetoothCommmanager;

import java.util.ArrayList;
import java.util.Map;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.ui.view.KeyboardInputDoneListener;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.KeyboardUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.Params;

//商户收款
public class CommercialActivity extends SwipeBackActivity implements KeyboardInputDoneListener, BlueStateListenerCallback {


    @BindView(R.id.pos_edit_text)
    EditText mPosEditText;
    @BindView(R.id.pos_keyboard_view)
    KeyboardView mPosKeyboardView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    /**
     * Raw typed amount, such as "12.5". onResume sets it to empty before any key can be pressed,
     * so onInput and onDelete never see null.
     */
    private String inputAmount;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothCommmanager mBluetoothCommmanager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("刷卡收款");
        mBluetoothCommmanager = BluetoothCommmanager.getInstance(this, mContext);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        KeyboardUtil keyboardUtil = new KeyboardUtil();
        // Wires the money keyboard to the EditText and passes this activity as the listener for
        // onInput, onDelete and onDone.
        keyboardUtil.initEditText(this, mPosEditText, R.id.pos_keyboard_view, this, Params.KeyboardType.Money);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
        }
    }


    @Override
    public void onDone(String data) {
        boolean enabled = mBluetoothAdapter.isEnabled();
        if (enabled) {
            if (Utils.checkUserStatus(mContext)) {
                // substring(1) drops the leading "￥" from the display, so "￥12.50" becomes
                // "12.50". The value sent on is this two-decimal text, not inputAmount.
                String amount = mPosEditText.getText().toString().substring(1);
                // Zero, such as the reset "￥0.00", asks for an amount. A value below 1, such as
                // 0.50, is refused. Only 1.00 or more goes on to the device check.
                if (Double.parseDouble(amount) == 0) {
                    EventUtil.showToast(mContext, "请输入收款金额");
                } else if (Double.parseDouble(amount) < 1) {
                    EventUtil.showToast(mContext, "收款金额不得小于1元");
                } else {
                    // With a reader already connected, the trade screen opens directly; otherwise
                    // the device screen gets the same "Amount" extra.
                    if (mBluetoothCommmanager.isBTConnected()) {
                        Intent tradingIntent = new Intent(this, DeviceTradingActivity.class);
                        tradingIntent.putExtra("Amount", amount);
                        startActivity(tradingIntent);
                    } else {
                        Intent intent = new Intent(this, MyDeviceActivity.class);
                        intent.putExtra("Amount", amount);
                        startActivity(intent);
                    }
                }


            }
        } else {
            // With Bluetooth off, nothing is validated. A non-cancelable dialog offers to turn the
            // adapter on, and the user must tap done again afterwards.
            new MaterialDialog.Builder(mContext)
                    .content("请开启手机蓝牙功能").contentColor(getResources().getColor(R.color.black))
                    .negativeText("取消").negativeColor(getResources().getColor(R.color.colorGolden))
                    .positiveText("打开").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mBluetoothAdapter.enable();
                }
            }).positiveColor(getResources().getColor(R.color.colorGolden))
                    .cancelable(false).backgroundColor(getResources().getColor(R.color.white)).show();

        }
    }


    /**
     * Appends one key to inputAmount, then adjusts the result before showing it. A second "." is
     * ignored, and a leading "." becomes "0.". A leading 0 that is not followed by "." clears the
     * amount, so "0" then "5" gives "05" and then "". A third decimal digit is dropped, so "1.23"
     * then "4" stays "1.23".
     */
    @Override
    public void onInput(String number) {
        //不允许重复输入.
        if (number.equals(".")) {
            if (inputAmount.contains(".")) {
                return;
            }
        }
        inputAmount = inputAmount + number;
        //金额长度不超过 moneymaxlen
        if (inputAmount.length() > getResources().getInteger(R.integer.moneymaxlen)) {
            inputAmount = inputAmount.substring(0, getResources().getInteger(R.integer.moneymaxlen));
        } else {
            if (inputAmount.startsWith(".")) {
                inputAmount = "0.";
            } else if (inputAmount.startsWith("0") && !inputAmount.startsWith("0.")) {
                //只有以0.开头才是合法的0.
                inputAmount = "";
            } else if (inputAmount.contains(".")) {
                int i = inputAmount.indexOf(".");
                if (inputAmount.length() - i - 1 > 2) {
                    inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                }
            }
            // Keeps "0.00" as "0.0"; for example, "0.0" then "0" gives "0.0" again.
            if (inputAmount.equals("0.00")) {
                inputAmount = "0.0";
            }
            // "12." parses as 12.0 and shows "￥12.00". parseDouble throws on "" (after a rejected
            // leading 0), and in that case the display stays as it was.
            try {
                mPosEditText.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDelete() {
        // Removes the last character, or a trailing "." together with the character before it, so
        // "12.5" becomes "12." and "12." becomes "1".
        if (!inputAmount.equals("")) {
            if (inputAmount.endsWith(".")) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 2);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
            }
            try {
                mPosEditText.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));
                // A remaining value of zero, such as "0.0", is cleared so the next key starts a
                // new amount.
                if (Double.parseDouble(inputAmount) == 0) {
                    inputAmount = "";
                }
            } catch (Exception e) {
                // Reached when nothing parsable is left. For example, deleting from "5" or from
                // "0." leaves "", so both the display and the amount reset.
                e.printStackTrace();
                mPosEditText.setText("￥0.00");
                //全部删除的时候.这么操作
                inputAmount = "";
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts from an empty amount and a zero display.
        mPosEditText.setText("￥0.00");
        inputAmount = "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The Bluetooth callbacks below take no action here; onDone reads the connection state on
     * demand through isBTConnected.
     */
    @Override
    public void onBluetoothIng() {

    }

    @Override
    public void onBluetoothConected() {

    }

    @Override
    public void onBluetoothConectedFail() {

    }

    @Override
    public void onBluetoothDisconnected() {

    }

    @Override
    public void onScanTimeout() {

    }

    @Override
    public void onBluetoothPowerOff() {

    }

    @Override
    public void onBluetoothPowerOn() {

    }


    @Override
    public void getMacSucess(String maxValue) {

    }

    @Override
    public void onLoadMasterKeySucc(Boolean test) {

    }

    @Override
    public void onLoadWorkKeySucc(Boolean test) {

    }

    @Override
    public void getBatSucess(Boolean test, String batVlue) {

    }

    @Override
    public void swipCardSucess(String content) {

    }

    @Override
    public void onWaitingForCardSwipe() {

    }

    @Override
    public void onDetectIC() {

    }

    @Override
    public void onDeviceFound(ArrayList<BluetoothIBridgeDevice> bluetoothIBridgeDevices) {

    }

    @Override
    public void onDeviceInfo(Map<String, String> deviceInfoList) {

    }

    @Override
    public void onReadCardData(Map transData) {

    }

    @Override
    public void onError(int errInfo, String message) {

    }

    @Override
    public void onTimeout() {

    }
}
