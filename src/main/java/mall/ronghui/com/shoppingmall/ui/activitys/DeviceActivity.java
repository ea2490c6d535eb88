/*
 * Lets a merchant bind a card-reader device to their account by its serial number. The screen
 * shows the stored merchant name and user id. It gets the serial by opening ConnectionActivity for
 * a result and keeps it in sn once that result arrives. Submitting passes sn to the binding
 * presenter, which reports back through onBindingResult. A "00" code sets the HomeFragment flag
 * and moves on to CommercialActivity; any other code shows the server's description and keeps this
 * screen open.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.DeviceBindingPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.DeviceBindingPresenter;
import mall.ronghui.com.shoppingmall.ui.fragments.HomeFragment;
import mall.ronghui.com.shoppingmall.ui.view.DeviceBindingView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

/**
 *  提交SN 绑定设备
 */

public class DeviceActivity extends SwipeBackActivity implements DeviceBindingView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_merchants_name)
    TextView mTvMerchantsName;
    @BindView(R.id.tv_merchants_number)
    TextView mTvMerchantsNumber;
    @BindView(R.id.tv_device_number)
    TextView mTvDeviceNumber;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.obtain_sn)
    TextView mObtainSn;
    /**
     * Serial of the chosen device. It stays null until onActivityResult receives one, so a submit
     * before the user has picked a device is refused with a toast.
     */
    private String sn;
    private DeviceBindingPresenter mPresenter;
    private final static String STATUS_CODE="00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both labels fall back to an empty string when nothing is stored under these keys, so
        // they show blank rather than failing.
        mTvMerchantsName.setText(Preference.getInstance(mContext).getString("name", ""));
        mTvMerchantsNumber.setText(Preference.getInstance(mContext).getString("local_userid", ""));
        mToolbarTx.setText("绑定设备");
        // The presenter gets this activity as its view and calls onBindingResult or
        // showLoadFailMsg on it when the bind request finishes.
        mPresenter = new DeviceBindingPresenterImpl(mContext, this);
    }

    @OnClick({R.id.rl_back, R.id.btn_submit, R.id.obtain_sn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.btn_submit:
                if(TextUtils.isEmpty(sn)){
                    EventUtil.showToast(mContext,"设备SN号为空");
                }else{
                    mPresenter.onBindingDevice(sn);

                }

                break;
            case R.id.obtain_sn:
                Intent in = new Intent(this, ConnectionActivity.class);
                // Request code 1000 is checked again in onActivityResult, and changing one without
                // the other means sn is never set.
                startActivityForResult(in,1000);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with both this result code and the request code sent by the obtain_sn
        // click is accepted. The same extra fills both the label and sn, so the serial shown is
        // the one submitted.
        if(resultCode==268435449&&requestCode==1000){
            mTvDeviceNumber.setText(data.getStringExtra("device_name"));
            sn=data.getStringExtra("device_name");

        }
    }

    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void onBindingResult(String respCode, String respDesc) {
       if(STATUS_CODE.equals(respCode)){
           EventUtil.showToast(mContext,"绑定成功");
           // finish() runs before CommercialActivity opens, so going back from there skips this
           // binding screen. The static HomeFragment.status flag is set for that fragment to read.
           finish();
           HomeFragment.status=true;
           startActivity(new Intent(DeviceActivity.this, CommercialActivity.class));

       }else{
           EventUtil.showToast(mContext,respDesc);
       }
    }
}
