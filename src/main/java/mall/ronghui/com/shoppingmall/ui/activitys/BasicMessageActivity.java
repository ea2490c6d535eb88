/*
 * Collects a merchant name, house number and a located business address, then hands them on as a
 * sticky event while opening the upload screen. On creation the screen binds its views and
 * registers on the default EventBus. Unless the stored card info flag is "0", it fetches the
 * user's account record and saves its settlement bank fields into Preference. It also prepares a
 * single-fix location client, which runs only when the address text or the location icon is
 * tapped. The listener fills the province, city, county and address fields that the submit path
 * later reads, and a finish-tag TypeEvent closes the screen.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.PersonInformationModel;
import mall.ronghui.com.shoppingmall.model.db.BasicMsgEvent;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicMessageActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.default_scroll_view)
    ScrollView mDefaultScrollView;
    @BindView(R.id.et_merchants_name)
    EditText mEtMerchantsName;
    @BindView(R.id.tv_detail_address)
    TextView mTvDetailAddress;
    @BindView(R.id.img_location)
    ImageView mImgLocation;
    @BindView(R.id.et_house_number)
    EditText mEtHouseNumber;
    @BindView(R.id.Basic_Message_btn)
    Button mBasicMessageBtn;
    /**
     * These four location fields stay null until a location callback succeeds.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    private String merchantName;
    private String house_number;
    private Preference preference;
    private AMapLocationClient locationClient = null;


    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    province = location.getProvince();
                    city = location.getCity();
                    county = location.getDistrict();
                    address = location.getAddress();
                    mTvDetailAddress.setText(address);
                } else {
                    EventUtil.showToast(mContext, "定位失败,请重试");
                }

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_basic_message);
        // Binding must happen before initView, which writes to the bound views. Registration also
        // requires the @Subscribe methods declared below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initLocation();

    }

    private void initView() {
        mToolbarTx.setText("商户基本信息");
        preference = Preference.getInstance(mContext);
        // The default is "", so a missing key also triggers the fetch; only a stored value of
        // exactly "0" skips it.
        String cardinfo = preference.getString("local_cardinfo", "");
        if (!"0".equals(cardinfo)) {
            getMessage();
        }
    }

    private void initLocation() {

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);

    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so it sets the protocol for the location library as a whole
        // rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    @OnClick({R.id.Basic_Message_btn, R.id.rl_back, R.id.tv_detail_address, R.id.img_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Basic_Message_btn:
                // The upload screen is started before the event is posted. This works only because
                // the event is sticky: a subscriber that registers after the post still receives
                // the last instance.
                if (JudgeValue()){
                    startActivity(new Intent(BasicMessageActivity.this, UpLoadMsgActivity.class));
                    // The province, city and county values come from the last successful location
                    // fix. The name, house number and address were just refreshed by JudgeValue.
                    OnclickEvent(merchantName,province,city,county,address,house_number);
                }
                break;

            case R.id.tv_detail_address:
                // Tapping the address text and tapping the icon both request a fresh single
                // location fix.
                GetAddress();
                break;
            case R.id.img_location:
                GetAddress();
                break;
            case R.id.rl_back:
                Utils.animation(BasicMessageActivity.this);
                break;
        }
    }

    private void GetAddress() {
        locationClient.startLocation();
    }

    @Subscribe
    public void OnclickEvent(String merchants_name, String province, String citys, String county, String address,String house_number) {
        EventBus.getDefault().postSticky(new BasicMsgEvent(merchants_name,province,citys,county,address,house_number));
    }

    /**
     * Checks run in order and stop at the first failure. For example, the name "ABCD" fails the
     * five-character minimum, while "ABCDE" passes. The address still reading the "请选择"
     * placeholder means no location was applied. As a side effect, this method refreshes the
     * fields that the submit path passes on.
     */
    private boolean JudgeValue() {
        boolean flag=false;
         merchantName = mEtMerchantsName.getText().toString().trim();
         house_number = mEtHouseNumber.getText().toString().trim();
         // The address is read back from the text view, so whatever the location listener last
         // displayed is what gets submitted.
         address = mTvDetailAddress.getText().toString();
        if (TextUtils.isEmpty(merchantName)){
            EventUtil.showToast(mContext,"请输入商户名称");
        }else  if (merchantName.length()<5){
            EventUtil.showToast(mContext,"商户名称不可少于5位");
        }else  if ("请选择".equals(address)){
            EventUtil.showToast(mContext,"请获取经营地址");
        }else {
            flag=true;
        }

        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, including the BasicMsgEvent this
        // screen posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void getMessage() {
        // The dialog cannot be cancelled, so both callbacks must dismiss it or the screen stays
        // blocked.
        final MaterialDialog dialog = new MaterialDialog.Builder(BasicMessageActivity.this)
                .content("加载中,请稍后....")
                .contentColor(getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.dark_red))
                .backgroundColor(getResources().getColor(R.color.white))
                .show();

        PersonInformationModel mode = new PersonInformationModel();
        // The request body is the model serialised by Gson and sent as the single form parameter
        // "data".
        mode.setLoginID(Preference.getInstance(mContext).getString("local_userid", ""));
        mode.setTerminalInfo(Utils.getTerminalInfo(mContext));
        OkHttpUtils.post().url("https://mall-server.example/appserver/requestentry/").addParams("data", new Gson().toJson(mode)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventUtil.showToast(mContext, "网络异常,请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so malformed JSON still unblocks
                        // the screen.
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse---B003-->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            // The "list" value is itself a JSON object string, which is parsed a
                            // second time below.
                            String list = jsonObject.optString("list");
                            if ("00".equals(respCode)) {
                                JSONObject js = new JSONObject(list);
                                // These locals shadow the activity's fields of the same names, so
                                // the response never changes the merchant or location values used
                                // on submit.
                                String merchantName = js.optString("MerchantName");
                                String name = js.optString("Name");
                                String iDCardNo = js.optString("IDCardNo");
                                String bankName = js.optString("BankName");
                                String bankBranch = js.optString("BankBranch");
                                String accountNo = js.optString("AccountNo");
                                String state = js.optString("State");
                                String city = js.optString("City");
                                String region = js.optString("Region");
                                String address = js.optString("Address");
                                String SettleCreditCard = js.optString("SettleCreditCard");
                                String bankProv = js.optString("BankProv");
                                String bankCity = js.optString("BankCity");
                                String settleBankType = js.optString("SettleBankType");
                                String loginID = js.optString("LoginID");
                                String email = js.optString("Email");
                                String merchantTypeValue = js.optString("MerchantTypeValue");
                                String businessLicense = js.optString("BusinessLicense");
                                String merchantBillName = js.optString("MerchantBillName");
                                String bankCode = js.optString("BankCode");

                                // Only the settlement bank values are stored. A response code
                                // other than "00" stores nothing and shows no message.
                                preference.setString("open_account_name", name);
                                preference.setString("open_account", accountNo);
                                preference.setString("settle_bank_type", settleBankType);
                                preference.setString("bank_name", bankName);
                                preference.setString("bank_branch_name", bankBranch);
                                preference.setString("open_province", bankProv);
                                preference.setString("open_city", bankCity);
                                preference.setString("bank_code", bankCode);
                                preference.setString("settle_credit_card",SettleCreditCard);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * MAIN delivery means finish runs on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMainThread(TypeEvent event) {
        if (event.type == MsgTag.finish_tag) {
            finish();
        }
    }

}
