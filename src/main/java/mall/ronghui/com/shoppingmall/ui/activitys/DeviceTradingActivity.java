/*
 * Takes a card payment through a Bluetooth reader and sends the card data to the server. onCreate
 * gets the reader manager with this activity as its callback and starts a swipe for the amount
 * passed in the intent. When the reader reports card data, onReadCardData copies it into fields
 * and posts message 17 to a handler. The handler hands those fields to the signature presenter,
 * which answers through getDeviceTradingInfo. That method opens the result or failure screen and,
 * on success, posts a sticky DeviceEvent with the receipt details. Reader errors and disconnects
 * also end on the failure screen, and back or close cancels the swipe.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jhl.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.jhl.jhlblueconn.BlueStateListenerCallback;
import com.jhl.jhlblueconn.BluetoothCommmanager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.DeviceEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.SignaturePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.SignaturePresenter;
import mall.ronghui.com.shoppingmall.ui.view.SignatureView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *     刷卡收款
 */

public class DeviceTradingActivity extends SwipeBackActivity implements BlueStateListenerCallback, SignatureView {

    /**
     * Reader manager singleton obtained with this activity as the callback target. Every Bluetooth
     * and card callback below arrives through it.
     */
    private BluetoothCommmanager mBluetoothCommmanager;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    private SignaturePresenter mSignaturePresenter;
    /**
     * Intent extra key carrying the sale amount as a string. Without it the reader is never asked
     * to swipe.
     */
    public final static String EXTRA_NAME = "Amount";
    /**
     * These fields hold the card data from the latest onReadCardData call. All are null until a
     * read arrives, and a field keeps its old value when a later map lacks its key.
     */
    private String PAN;
    private String Encrytrack2;
    private String Encrytrack3;
    private String Pinblock;
    private String SzEntryMode;
    private String CardType;
    private String ExpireDate;
    private String PanSeqNo;
    private String Downgrad;
    private String Track55;
    private String Amount;
    /**
     * Bound to the looper of the thread that ran onCreate, so the upload runs there and not on the
     * thread that delivers reader callbacks.
     */
    private Handler mHandler;
    /**
     * Server response code that marks the sale as done; every other code is treated as a failure.
     */
    private static final String STATUS_CODE = "00";

    /**
     * Called by the signature presenter after onUploadInfo. On success the reference number goes
     * to the result screen and the receipt details are published. On failure the server's
     * description goes to the failure screen. Both branches finish this activity so the swipe
     * screen leaves the back stack.
     */
    @Override
    public void getDeviceTradingInfo(String respCode, String respDesc, String refetno, String merchantName, String bankCardNo, String merchantNo,
                                     String terminalno, String date, String batchno, String amount, String type ) {
        if (STATUS_CODE.equals(respCode)) {
            Intent intent = new Intent(DeviceTradingActivity.this, ResultContentActivity.class);
            intent.putExtra(ResultContentActivity.RESULT_TYPE, -235);
            intent.putExtra(ResultContentActivity.RESULT_CONTENT, refetno);
            intent.putExtra(ResultContentActivity.AMOUNT, Utils.get2PointNum(amount));
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
            // This still runs after finish(), which only marks the activity as finishing, so the
            // event is posted even though the screen is closing.
            onPublishMainThread(merchantName, bankCardNo, merchantNo, terminalno, date, batchno, amount, type);


        } else {
            Intent faileIntent = new Intent(DeviceTradingActivity.this, FailedContentActivity.class);
            faileIntent.putExtra(FailedContentActivity.RESULT_TYPE, -237);
            faileIntent.putExtra(FailedContentActivity.TRADING_ERROR_INFO,respDesc);
            startActivity(faileIntent);
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);


        }




    }

    @Subscribe
    public void onPublishMainThread(String merchantName, String bankCardNo, String merchantNo, String terminalno, String date, String batchno, String amount, String type) {


        // The constructor takes type before date, batch number and amount, which differs from this
        // method's parameter order. Keep the two in step when changing either.
        DeviceEvent deviceEvent = new DeviceEvent(merchantName, bankCardNo, merchantNo, terminalno, type, date, batchno, amount);

        // Posted sticky so a subscriber that registers with the default bus later still receives
        // the most recent DeviceEvent.
        EventBus.getDefault().postSticky(deviceEvent);
    }


    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "连接服务器出错");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_trading);
        ButterKnife.bind(this);
        mBluetoothCommmanager = BluetoothCommmanager.getInstance(this, mContext);
        initView();

    }

    private void initView() {
        mToolbarTx.setText("刷卡收款");
        mSignaturePresenter = new SignaturePresenterImpl(mContext, DeviceTradingActivity.this);
        String amount = getIntent().getStringExtra(EXTRA_NAME);
        mHandler = new TradingHandler(Looper.myLooper());
        // With no amount the toast is shown, no swipe is started, and the screen stays open
        // waiting.
        if (TextUtils.isEmpty(amount)) {
            EventUtil.showToast(mContext, "没有接收到金额");
        } else {
            LG.e("amount","amount---->"+ Utils.get2PointNums(amount));
            // The formatted string must parse as a long, or Long.parseLong throws here and
            // onCreate fails. The parsed value is the amount handed to the reader's SwipeCard.
            String money = Utils.get2PointNums(amount);
            LG.e("money","money---->"+Long.parseLong(money));
            mBluetoothCommmanager.SwipeCard(10L, Long.parseLong(money));
        }

    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                // Cancels the pending swipe so the reader stops waiting for a card once this
                // screen is gone.
                mBluetoothCommmanager.MagnCancel();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;

            default:
                break;
        }
    }


    @Override
    public void onDeviceInfo(Map<String, String> map) {
        LG.e("onDeviceInfo", "onDeviceInfo--Device->" + map );

    }

    @Override
    public void onTimeout() {
        LG.e("onTimeout", "onTimeout--Device->");
    }

    @Override
    public void onError(int errorCode, String message) {
        LG.e("onError", "onError--Device--->"+errorCode + message);
        switch (errorCode) {
            // Error code 70 is ignored and the screen keeps waiting. Any other code opens the
            // failure screen with the reader's message.
            case 70:
                break;
            default:
                // The isFinishing check stops a second failure screen opening when several errors,
                // or an error after a disconnect, arrive for a screen that is already closing.
                if (!isFinishing()) {
                    Intent intent = new Intent(DeviceTradingActivity.this, FailedContentActivity.class);
                    intent.putExtra(FailedContentActivity.ERROR_INFO, message);
                    intent.putExtra(FailedContentActivity.RESULT_TYPE, -240);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                }
                break;
        }

    }

    @Override
    public void onReadCardData(Map map) {
        // Only the key set is logged, so card values do not reach the log here.
        LG.e("onReadCardData", "onReadCardData--Device->" + (map == null ? null : map.keySet()));
        // A null map changes nothing and posts no message, so no upload happens and the screen
        // keeps waiting.
        if(map!=null){
            Set set=map.entrySet();
            Iterator iterator=set.iterator();
            while(iterator.hasNext()){
                // Keys not named below are ignored. ExpireDate, CardType, PanSeqNo and Downgrad
                // are stored but never sent by the handler.
                Map.Entry<String,String> entry= (Map.Entry) iterator.next();
                switch (entry.getKey()){
                    case "PAN":
                        PAN=entry.getValue();
                        break;
                    case "Encrytrack2":
                        Encrytrack2=entry.getValue();
                        break;
                    case "Encrytrack3":
                        Encrytrack3=entry.getValue();
                        break;
                    case "Pinblock":
                        Pinblock=entry.getValue();
                        break;
                    case "SzEntryMode":
                        SzEntryMode=entry.getValue();
                        break;
                    case "CardType":
                        CardType=entry.getValue();
                        break;
                    case "ExpireDate":
                        ExpireDate=entry.getValue();
                        break;
                    case "PanSeqNo":
                        PanSeqNo=entry.getValue();
                        break;
                    case "Downgrad":
                        Downgrad=entry.getValue();
                        break;
                    case "Track55":
                        Track55=entry.getValue();
                        break;
                    case "Amount":
                        Amount=entry.getValue();
                        break;
                    default:
                        break;
                }

            }
            // The upload is passed to the handler instead of being called here, so it runs on the
            // activity's looper. handleMessage matches what 17.
            Message message=mHandler.obtainMessage();
            message.what=17;
            message.sendToTarget();




        }


    }

    @Override
    public void onDeviceFound(ArrayList<BluetoothIBridgeDevice> arrayList) {
        LG.e("onDeviceFound", "onDeviceFound--Device->" + arrayList.size() );
    }

    @Override
    public void onLoadMasterKeySucc(Boolean aBoolean) {
        LG.e("onLoadMasterKeySucc", "onLoadMasterKeySucc--Device->" + aBoolean );
    }

    @Override
    public void onLoadWorkKeySucc(Boolean aBoolean) {
        LG.e("onLoadWorkKeySucc", "onLoadWorkKeySucc--Device->" + aBoolean );
    }

    @Override
    public void getMacSucess(String s) {

    }

    @Override
    public void getBatSucess(Boolean aBoolean, String s) {
        LG.e("getBatSucess", "getBatSucess--Device->");

    }

    @Override
    public void swipCardSucess(String s) {
        LG.e("swipCardSucess", "swipCardSucess--Device->" +  s);
    }

    @Override
    public void onBluetoothIng() {
        LG.e("onBluetoothIng", "onBluetoothIng--Device->");
    }

    @Override
    public void onBluetoothConected() {
        LG.e("onBluetoothConected", "onBluetoothConected--Device->");
        
    }

    @Override
    public void onBluetoothConectedFail() {
        LG.e("onBluetoothConectedFail", "onBluetoothConectedFail--Device->");
    }

    @Override
    public void onBluetoothDisconnected() {
        LG.e("onBluetoothDisconnected", "onBluetoothDisconnected--Device->");
        // This uses the same guard as onError, so a disconnect during or after closing does not
        // stack another failure screen.
        if (!isFinishing()) {
            Intent DisIntent = new Intent(this, FailedContentActivity.class);
            DisIntent.putExtra(FailedContentActivity.ERROR_INFO, "蓝牙已断开");
            DisIntent.putExtra(FailedContentActivity.RESULT_TYPE, -240);
            startActivity(DisIntent);
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        }
    }

    @Override
    public void onScanTimeout() {
        LG.e("onScanTimeout", "onScanTimeout--Device->");
    }

    @Override
    public void onBluetoothPowerOff() {
        LG.e("onBluetoothPowerOff", "onBluetoothPowerOff--Device->");
    }

    @Override
    public void onBluetoothPowerOn() {
        LG.e("onBluetoothPowerOn", "onBluetoothPowerOn--Device->");
    }

    @Override
    public void onWaitingForCardSwipe() {
        LG.e("onWaitingForCardSwipe", "onWaitingForCardSwipe--Device->");
    }

    @Override
    public void onDetectIC() {
        LG.e("onDetectIC", "onDetectIC--Device->");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending upload message so the presenter is never asked to upload for a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        mBluetoothCommmanager.MagnCancel();
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-static inner handler, so it can read the card fields and presenter of the enclosing
     * activity. It acts only on what 17.
     */
    class TradingHandler extends Handler {

        private TradingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                     // Sends the Amount reported by the reader rather than the intent extra,
                     // together with PAN, both encrypted tracks, Track55, entry mode and PIN
                     // block. Any of these is null if the read map lacked that key.
                     mSignaturePresenter.onUploadInfo(Amount,PAN,Encrytrack2,Encrytrack3,Track55,SzEntryMode,Pinblock);

                    break;

            }
        }
    }
}
