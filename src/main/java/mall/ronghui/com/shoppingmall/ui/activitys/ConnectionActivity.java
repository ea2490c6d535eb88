/*
 * Searches for Bluetooth card-reader devices and returns the chosen one to the caller. initView
 * and the search button call ConnectionDevice. It either prompts the user to turn Bluetooth on, or
 * shows a progress dialog and starts a scan through BluetoothCommmanager. The manager reports back
 * through the BlueStateListenerCallback methods below. onDeviceFound closes the dialog, turns the
 * devices into MposBean rows and posts them to ConnMessageHandler on the main looper. The handler
 * rebuilds the list, and tapping a row sets the device name and address as the activity result and
 * finishes.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import mall.ronghui.com.shoppingmall.ui.adapter.DeviceAdapter;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

/**
 * 搜索设备页面
 */
public class ConnectionActivity extends SwipeBackActivity implements BlueStateListenerCallback {

    /**
     * Single-entry array handed to ScanDevice as its first argument on every search started by
     * ConnectionDevice.
     */
    private static final String[] DEVICE_ADDRESS_FILETER = new String[]{"JHL"};
    @BindView(R.id.conn_recycler_view)
    RecyclerView mConnRecyclerView;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.btn_stop)
    Button mBtnStop;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    private BluetoothAdapter mBluetoothAdapter;  // 蓝牙适配器
    /**
     * Read once in initView to choose between scanning and prompting on first open; later searches
     * read the adapter state again at click time.
     */
    private boolean bluetoothEnabled;    // 蓝牙打开状态
    /**
     * Built in initView on the looper of the thread running onCreate, the main thread, so results
     * posted from onDeviceFound update views and show toasts there regardless of which thread the
     * callback came on.
     */
    private Handler mHandler;    // 全局handler
    /**
     * Progress dialog of the latest scan; onDeviceFound and onTimeout dismiss it, and each new
     * scan replaces it.
     */
    private MaterialDialog dialog;
    /**
     * Obtained in initView with this activity as the listener, so the callback methods below are
     * driven by it.
     */
    private BluetoothCommmanager mBluetoothCommmanager = null;
    private DeviceAdapter adapter;
    /**
     * Starts empty and only backs the first adapter; search results arrive as a separate list
     * inside handler messages.
     */
    private ArrayList<MposBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = new ConnMessageHandler(Looper.myLooper());
        mToolbarTx.setText("搜索设备");
        mBluetoothCommmanager = BluetoothCommmanager.getInstance(ConnectionActivity.this, this);
        //创建线性布局
        mConnRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mConnRecyclerView.setHasFixedSize(true);
        //创建适配器,传入上下文和list
        adapter = new DeviceAdapter(mContext, list);
        //设置适配器
        mConnRecyclerView.setAdapter(adapter);
        // 获取蓝牙的打开状态
        bluetoothEnabled = mBluetoothAdapter.isEnabled();
        //搜索读卡设备
        ConnectionDevice(bluetoothEnabled);
    }


    @Override
    public void onDeviceInfo(Map<String, String> Info) {
        // Only logs the map; it arrives after onBluetoothConected requests it with GetDeviceInfo.
        LG.e("onDeviceInfo", "onDeviceInfo--->" + Info);
    }

    /**
     * 超时情况
     */
    @Override
    public void onTimeout() {
        // Closes the progress dialog opened by ConnectionDevice.
        dialog.dismiss();
        LG.e("onTimeout", "onTimeout--->");
    }

    /**
     * 异常情况
     */
    @Override
    public void onError(int e, String s) {
        LG.e("onError", "onError--->");
    }

    @Override
    public void onLoadMasterKeySucc(Boolean isSucceed) {

    }

    @Override
    public void onLoadWorkKeySucc(Boolean isSucceed) {

    }

    @Override
    public void onReadCardData(Map encdata) {
        LG.e("onReadCardData", "onReadCardData--->" + encdata);
    }

    @Override
    public void getMacSucess(String macStr) {

    }

    @Override
    public void getBatSucess(Boolean result, String str) {

    }

    @Override
    public void swipCardSucess(String str) {

    }

    @Override
    public void onBluetoothIng() {

    }

    @Override
    public void onBluetoothConected() {
        // Requests the reader's details as soon as a link is up; the answer comes back through
        // onDeviceInfo.
        mBluetoothCommmanager.GetDeviceInfo();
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
    public void onWaitingForCardSwipe() {

    }

    @Override
    public void onDetectIC() {

    }

    @Override
    public void onDeviceFound(ArrayList<BluetoothIBridgeDevice> mDevices) {
        LG.e("onDeviceFound", "onDeviceFound----++> " + mDevices);
        // The progress dialog is closed first on both paths, and the outcome is handed to
        // ConnMessageHandler instead of touching views here.
        dialog.dismiss();
        if (mDevices.size() == 0) {
            dialog.dismiss();
            Message message = mHandler.obtainMessage();
            // 未搜索到设备
            message.what = 17;
            message.sendToTarget();
        } else {
            // Local list, distinct from the field of the same name; each MposBean copies only the
            // name and address of one found device, in the order received.
            ArrayList<MposBean> list = new ArrayList<>();
            for (int i = 0; i < mDevices.size(); i++) {
                MposBean mPos = new MposBean();
                mPos.setDevice_name(mDevices.get(i).getDeviceName());
                mPos.setDevice_address(mDevices.get(i).getDeviceAddress());
                list.add(mPos);
            }
            Message message = mHandler.obtainMessage();
            // The list travels as message.obj under code 34, and the handler casts it back to
            // ArrayList<MposBean>; three found readers give a three-row list.
            message.obj = list;
            // 搜索成功
            message.what = 34;
            message.sendToTarget();
        }
    }


    @OnClick({R.id.btn_search, R.id.btn_stop, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // 搜索设备
            case R.id.btn_search:
                // Reads the adapter's current state rather than bluetoothEnabled, so after the
                // user turns Bluetooth on from the prompt a tap here starts a scan.
                ConnectionDevice(mBluetoothAdapter.isEnabled());
                break;
            // 停止搜索
            case R.id.btn_stop:
                mBluetoothCommmanager.StopScanDevice();
                EventUtil.showToast(mContext, "已取消搜索设备");
                break;
            // 返回
            case R.id.rl_back:
                finish();
                // Slide animation for the closing transition; it is applied after finish() so it
                // affects this exit.
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
        }
    }

    /**
     * 搜索读卡设备,蓝牙未开启时提示开启
     */
    private void ConnectionDevice(boolean blueState) {
        // When Bluetooth is on, shows a progress dialog that a touch outside cannot dismiss, then
        // starts the scan whose device list comes back through onDeviceFound.
        if (blueState) {
            dialog = new MaterialDialog.Builder(mContext).content("拼命加载中,请稍后....")
                    .contentColor(getResources().getColor(R.color.black))
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .widgetColor(getResources().getColor(R.color.colorGolden))
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
            mBluetoothCommmanager.ScanDevice(DEVICE_ADDRESS_FILETER, 10, 0);
        } else {
            // When Bluetooth is off, shows a prompt that cannot be cancelled, only answered with
            // one of its two buttons; no scan starts from it.
            new MaterialDialog.Builder(mContext).content("请开启手机蓝牙功能")
                    .contentColor(getResources().getColor(R.color.black))
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.colorGolden))
                    .positiveText("打开")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // BluetoothAdapter.enable() only begins switching the radio on and
                            // returns, so the user must tap search afterwards to scan.
                            mBluetoothAdapter.enable();
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.colorGolden))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();

        }
    }


    /**
     * 处理搜索结果的handler
     */
    class ConnMessageHandler extends Handler {

        /**
         * Takes the looper explicitly; initView passes the main looper so handleMessage runs on
         * the UI thread.
         */
        private ConnMessageHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on the two codes posted by onDeviceFound: 34 carries a device list, 17
            // means none were found, and any other code is ignored.
            switch (msg.what) {
                // 搜索成功
                case 34:
                    final ArrayList<MposBean> mPos = (ArrayList<MposBean>) msg.obj;
                    // Each result replaces the adapter with one over the received list, so earlier
                    // rows are dropped rather than accumulated.
                    adapter = new DeviceAdapter(mContext, mPos);
                    mConnRecyclerView.setAdapter(adapter);
                    //刷新
                    adapter.notifyDataSetChanged();
                    // The listener captures mPos, so position indexes the same list the rows were
                    // built from.
                    adapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("device_name", mPos.get(position).getDevice_name());
                            intent.putExtra("device_address", mPos.get(position).getDevice_address());
                            // Returns the chosen device under the keys device_name and
                            // device_address with this fixed result code, then closes the page.
                            setResult(268435449, intent);
                            finish();
                        }
                    });
                    break;

                // 未搜索到设备
                case 17:
                    EventUtil.showToast(mContext, "没有搜索到刷卡设备,请重试");
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops result messages still queued so the handler does not touch views or adapters after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
