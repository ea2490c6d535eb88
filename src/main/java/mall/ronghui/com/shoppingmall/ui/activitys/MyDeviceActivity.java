/*
 * Connects to a card reader over Bluetooth and loads keys into it, then moves on to
 * DeviceTradingActivity, passing along the amount it was given. The steps run as a chain of
 * BluetoothCommmanager callbacks. A scan reports through onDeviceFound, which hands a device list
 * to MyDeviceHandler on the main looper, and the handler connects to the first reader found.
 * onBluetoothConected then requests device info, onDeviceInfo writes the main key,
 * onLoadMasterKeySucc writes the work key, and onLoadWorkKeySucc opens the trading screen. Each
 * failure dismisses the shared progress dialog and posts a message code that the handler turns
 * into a toast.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import mall.ronghui.com.shoppingmall.model.bean.MposBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 设备选择的Activity
 *
 */

public class MyDeviceActivity extends SwipeBackActivity implements BlueStateListenerCallback {
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.device_tv)
    TextView mDeviceTv;
    @BindView(R.id.rb_check)
    CheckBox mRbCheck;
    @BindView(R.id.btn_determine)
    Button mBtnDetermine;
    /**
     * Name filter passed to ScanDevice, limiting which advertising devices the scan reports.
     */
    private static final String[] DEVICE_NAME_FILTER = new String[]{"JHL"};//获取蓝牙广播的过滤标识
    private BluetoothCommmanager mBluetoothCommmanager;
    /**
     * Progress dialog created in ConnectionDevice when Bluetooth is on and dismissed by the
     * timeout, failure and success callbacks.
     */
    private MaterialDialog dialog;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Sampled in initView for the first connection attempt; the confirm button asks the adapter
     * again, so Bluetooth turned on from the prompt is seen.
     */
    private boolean bluetoothEnabled;
    /**
     * Created on the looper of the thread running initView (the main thread); callbacks post codes
     * here so the toasts and connect calls run on that thread.
     */
    private Handler mHandler;
    private String amount;
    public static final String EXTRA_NAME = "Amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        ButterKnife.bind(this);
        mBluetoothCommmanager = BluetoothCommmanager.getInstance(this, mContext);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("我的设备");
        // Shows the device name last saved under local_Mpos, or empty text when none is stored.
        mDeviceTv.setText(Preference.getInstance(mContext).getString("local_Mpos", ""));
        amount = getIntent().getStringExtra(EXTRA_NAME);
        mHandler = new MyDeviceHandler(Looper.myLooper());
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothEnabled = mBluetoothAdapter.isEnabled();
        ConnectionDevice(bluetoothEnabled);
    }

    /**
     * When Bluetooth is on, shows a progress dialog that touches outside cannot cancel and starts
     * a scan; when it is off, shows a prompt whose positive button calls enable and starts no
     * scan.
     */
    private void ConnectionDevice(boolean bluetoothEnabled) {
        if (bluetoothEnabled) {
            dialog = new MaterialDialog.Builder(mContext)
                    .content("拼命加载中,请稍后....")
                    .contentColor(getResources().getColor(R.color.black))
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .widgetColor(getResources().getColor(R.color.colorGolden))
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
            // Results come back through onDeviceFound, and scan expiry through onScanTimeout.
            mBluetoothCommmanager.ScanDevice(DEVICE_NAME_FILTER, 10, 1);
        } else {
            new MaterialDialog.Builder(mContext)
                    .content("请开启手机蓝牙功能")
                    .contentColor(getResources().getColor(R.color.black))
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.colorGolden))
                    .positiveText("打开")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // enable only asks the adapter to power on; nothing on this path
                            // starts a scan afterwards.
                            mBluetoothAdapter.enable();
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.colorGolden))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        }
    }

    @OnClick({R.id.rl_back, R.id.btn_determine, R.id.rb_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.btn_determine:
                // A scan starts again only when the checkbox is ticked, and only when Bluetooth is
                // on now; otherwise the prompt shows again.
                if (mRbCheck.isChecked()) {
                    ConnectionDevice(mBluetoothAdapter.isEnabled());
                } else {
                    EventUtil.showToast(mContext, "请选择设备");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceInfo(Map<String, String> data) {
        LG.e("onDeviceInfo", "onDeviceInfo--->" + data);
        /**
         * 拿到设备信息的回调  这个时候，就可以去写主密钥了。因为需要连接设备一称功，才能去写主密钥。
         */
        String secanKey = Preference.getInstance(mContext).getString("local_tmk", "");
        if (!(secanKey.length() == 32)) {
            LG.e("主密钥设置不正确", "主密钥设置不正确");
        }
        byte[] secAmk = Utils.hexStr2Bytes(secanKey);
        // The outcome comes back in onLoadMasterKeySucc, which continues with the work key on
        // success.
        mBluetoothCommmanager.WriteMainKey(secAmk);

    }

    @Override
    public void onTimeout() {
        // A timeout only hides the progress dialog; no toast is shown for it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int errorState, String errorMsg) {
        LG.e("onError", "onError-- 我的设备->" + errorMsg);

    }

    @Override
    public void onReadCardData(Map cardData) {
        LG.e("onReadCardData", "onReadCardData--我的设备-->" + cardData);
    }

    @Override
    public void onDeviceFound(ArrayList<BluetoothIBridgeDevice> devices) {
        LG.e("onDeviceFound", "onDeviceFound---我的设备-++> " + devices);
        // An empty result dismisses the progress dialog and posts 0x55, whose handler branch shows
        // the no-device toast.
        if (devices.size() == 0) {
            dialog.dismiss();
            Message message = mHandler.obtainMessage();
            message.what = 0x55;
            message.sendToTarget();
        } else {
            // Only each device's name and address are copied into MposBean objects, so the handler
            // works on plain values.
            ArrayList<MposBean> list = new ArrayList<>();
            for (int i = 0; i < devices.size(); i++) {
                MposBean bean = new MposBean();
                bean.setDevice_name(devices.get(i).getDeviceName());
                bean.setDevice_address(devices.get(i).getDeviceAddress());
                list.add(bean);
            }
            Message message = mHandler.obtainMessage();
            message.obj = list;
            message.what = 0x33;
            message.sendToTarget();
        }
    }

    @Override
    public void onLoadMasterKeySucc(Boolean bSucc) {
        if (bSucc) {
            // The work key is read as hex text from the secretKey preference, or an empty string
            // if none is stored.
            byte[] secWKs = Utils.hexStr2Bytes(Preference.getInstance(mContext).getString("secretKey", ""));
            mBluetoothCommmanager.WriteWorkKey(secWKs);
        } else {
            LG.e("onLoadMasterKeySucc", "onLoadMasterKeySucc--主密钥设置失败-->");
            dialog.dismiss();
            Message message = mHandler.obtainMessage();
            message.what = 0x66;
            message.sendToTarget();
        }
    }

    @Override
    public void onLoadWorkKeySucc(Boolean bSucc) {
        // Continues only when the work key loaded and the activity is not already finishing; in
        // any other case it disconnects and posts 0x77.
        if (bSucc && !MyDeviceActivity.this.isFinishing()) {
            dialog.dismiss();
            // Forwards the amount this screen received, then finishes, so going back from the
            // trading screen does not return here.
            Intent intent = new Intent(MyDeviceActivity.this, DeviceTradingActivity.class);
            intent.putExtra(EXTRA_NAME, amount);
            startActivity(intent);
            finish();
        } else {
            mBluetoothCommmanager.DisConnectBlueDevice();
            dialog.dismiss();
            Message message = mHandler.obtainMessage();
            message.what = 0x77;
            message.sendToTarget();
        }
    }

    @Override
    public void getMacSucess(String s) {
        LG.e("getMacSucess", "getMacSucess--我的设备-->");
    }

    @Override
    public void getBatSucess(Boolean aBoolean, String s) {
        LG.e("getBatSucess", "getBatSucess--我的设备-->");
    }

    @Override
    public void swipCardSucess(String s) {
        LG.e("swipCardSucess", "swipCardSucess--我的设备-->");
    }


    /**
     * 蓝牙连接过程
     */
    @Override
    public void onBluetoothIng() {
        LG.e("onBluetoothIng", "onBluetoothIng--我的设备-->");
    }

    /**
     * 连接成功
     */

    @Override
    public void onBluetoothConected() {
        //连接蓝牙设备成功
        /**
         * 首先去获取设备信息
         */
        mBluetoothCommmanager.GetDeviceInfo();
        LG.e("onBluetoothConected", "onBluetoothConected--我的设备-->");
    }

    @Override
    public void onBluetoothConectedFail() {
        LG.e("onBluetoothConectedFail", "onBluetoothConectedFail--我的设备-->");
        //连接蓝牙设备失败
        dialog.dismiss();
        // 0x44 makes the handler show the connection-failed toast.
        Message msg = mHandler.obtainMessage();
        msg.what = 0x44;
        msg.sendToTarget();
    }

    /**
     * 蓝牙连接断开
     */
    @Override
    public void onBluetoothDisconnected() {
        LG.e("onBluetoothDisconnected", "onBluetoothDisconnected--断开连接-->");
    }

    @Override
    public void onScanTimeout() {
        LG.e("onScanTimeout", "onScanTimeout--我的设备-->");
    }

    @Override
    public void onBluetoothPowerOff() {
        LG.e("onBluetoothPowerOff", "onBluetoothPowerOff--我的设备-->");
    }

    @Override
    public void onBluetoothPowerOn() {
        LG.e("onBluetoothPowerOn", "onBluetoothPowerOn--我的设备-->");
    }

    @Override
    public void onWaitingForCardSwipe() {
        LG.e("onWaitingForCardSwipe", "onWaitingForCardSwipe--我的设备-->");
    }

    @Override
    public void onDetectIC() {
        LG.e("onDetectIC", "onDetectIC--我的设备-->");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no toast or connect call runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Turns the codes posted by the Bluetooth callbacks into actions on the main looper: 0x33
     * connects to the first reader found, and 0x44 to 0x77 show a toast.
     */
    class MyDeviceHandler extends Handler {
        private MyDeviceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x33:
                    ArrayList<MposBean> list = (ArrayList<MposBean>) msg.obj;
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The scan reports only readers (DEVICE_NAME_FILTER); connects to
                            // the first one and stops scanning right after.
                            if (list.get(i).getDevice_name().startsWith(DEVICE_NAME_FILTER[0])) {
                                mBluetoothCommmanager.ConnectDevice(list.get(i).getDevice_address());
                                mBluetoothCommmanager.StopScanDevice();
                                break;
                            }
                        }
                    } else {
                        dialog.dismiss();
                        EventUtil.showToast(mContext, "没有匹配到刷卡设备");
                    }
                    break;
                case 0x44:
                    EventUtil.showToast(mContext, "连接设备失败,请重试");
                    break;
                case 0x55:
                    EventUtil.showToast(mContext, "没有搜索到刷卡设备");
                    break;
                case 0x66:
                    EventUtil.showToast(mContext, "设置主密钥失败");
                    break;
                case 0x77:
                    EventUtil.showToast(mContext, "设置工作密钥失败");
                    // Disconnects the device again; onLoadWorkKeySucc has already called
                    // DisConnectBlueDevice before posting this code.
                    mBluetoothCommmanager.DisConnectBlueDevice();
                    break;
                default:
                    break;
            }
        }
    }
}
