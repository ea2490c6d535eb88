/*
 * Shows the merchant's profile review state. On every resume it posts the login id, the device id
 * and a Mac value from MacUtil, then stores the returned details in Preference. Those details are
 * a masked name, bank card and ID numbers, photo values and two status codes. checkUserStatus then
 * reads the two codes back from Preference to colour the two row labels and set the overall state
 * text. The rows open the basic-info and picture-info pages, and a non-cancelable progress dialog
 * covers the page while the request runs.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UserInfoModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料查看页面
 */

public class DataSelectActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.user_info_tv)
    TextView mUserInfoTv;
    @BindView(R.id.user_info_tv_2)
    TextView mUserInfoTv2;
    @BindView(R.id.UserInfoRl)
    RelativeLayout mUserInfoRl;
    @BindView(R.id.picture_state_rl)
    RelativeLayout mPictureStateRl;
    @BindView(R.id.reasonTv)
    TextView mReasonTv;
    private Preference mPreference;
    /**
     * Kept as a field: when the returned card number is shorter than 13 characters it is not
     * recomputed, so the value from an earlier response, or null before any, is what gets stored.
     */
    private String maskedBankCardNo;


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from the basic-info or picture-info page shows
        // the latest review state.
        getUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_select);
        ButterKnife.bind(this);
        mPreference = Preference.getInstance(mContext);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mToolbarTx.setText("个人资料");
    }

    @OnClick({R.id.rl_back, R.id.UserInfoRl, R.id.picture_state_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            // 跳转基本资料页面
            case R.id.UserInfoRl:
                if (!EventUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, BasicMessageActivity.class));
                }
                break;
            // 跳转图片资料页面
            case R.id.picture_state_rl:
                if (!EventUtil.isFastDoubleClick()) {
                    startActivity(new Intent(this, PictureInfoActivity.class));
                }
                break;
            // 返回
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * 根据本地保存的审核状态刷新显示
     */
    private void checkUserStatus() {
        // Both codes come from the last successful getUserInfo response; a missing key yields the
        // empty string, which falls into the else branches below and shows the row as complete.
        String cardinfo = Preference.getInstance(mContext).getString("local_cardinfo", "");
        String photoinfo = Preference.getInstance(mContext).getString("local_photoinfo", "");
        // Per row: "0" shows incomplete in red, "3" shows review failed in red and reveals the
        // reason text, and any other value shows complete in grey.
        if (cardinfo.equals("0")) {
            mUserInfoTv.setText("未完善");
            mUserInfoTv.setTextColor(Color.RED);
        } else if (cardinfo.equals("3")) {
            mUserInfoTv.setText("审核失败");
            mUserInfoTv.setTextColor(Color.RED);
            // The reason view is only ever made visible here, never hidden again by this method.
            mReasonTv.setVisibility(View.VISIBLE);
        } else {
            mUserInfoTv.setText("已完善");
            mUserInfoTv.setTextColor(Color.GRAY);
        }
        if (photoinfo.equals("0")) {
            mUserInfoTv2.setText("未完善");
            mUserInfoTv2.setTextColor(Color.RED);
        } else if (photoinfo.equals("3")) {
            mUserInfoTv2.setText("审核失败");
            mUserInfoTv2.setTextColor(Color.RED);
            mReasonTv.setVisibility(View.VISIBLE);
        } else {
            mUserInfoTv2.setText("已完善");
            mUserInfoTv2.setTextColor(Color.GRAY);
        }

        // The overall state takes the worst case in order: any "0" wins, then any "3", then any
        // "2", and only both "1" gives passed. Card "1" with photo "2" shows under review, while
        // card "1" with photo "" matches no branch and leaves the text as it was.
        if (photoinfo.equals("0") || cardinfo.equals("0")) {
            mStateTv.setText("尚未完善资料");
        } else if (photoinfo.equals("3") || cardinfo.equals("3")) {
            mStateTv.setText("审核失败");
        } else if (cardinfo.equals("2") || photoinfo.equals("2")) {
            mStateTv.setText("审核中");
        } else if (cardinfo.equals("1") && photoinfo.equals("1")) {
            mStateTv.setText("审核通过");
        }
    }


    /**
     * 获取用户基本信息
     */
    private void getUserInfo() {
        // Dismissed in both onError and onResponse.
        final MaterialDialog dialog = new MaterialDialog.Builder(this).content("加载中,请稍后....")
                .contentColor(getResources().getColor(R.color.black))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.colorGolden))
                .backgroundColor(getResources().getColor(R.color.white))
                .show();
        //发送请求
        UserInfoModel userInfo = new UserInfoModel();
        userInfo.setLoginID(mPreference.getString("local_userid", ""));
        //获取设备信息
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; its value is sent as the terminal info.
        String PSN = tm.getDeviceId();
        userInfo.setTerminalInfo(PSN);
        // Called after LoginID and TerminalInfo are set and before Mac is, so the model passed in
        // carries those two fields and no Mac yet.
        String mackey = MacUtil.getMacKey(userInfo, mContext);
        userInfo.setMac(mackey);
        // The whole model is sent as one JSON string in the form field data.
        OkHttpUtils.post().url("https://app.example/appserver/requestentry").addParams("data", new Gson().toJson(userInfo)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                EventUtil.showToast(mContext, "连接服务器异常,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "DataSelect_onResponse--->" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String cardinfoStr = jsonObject.optString("bankInfoStatus");
                    // On any code other than "00" the message is shown and the method returns
                    // before storing anything or calling checkUserStatus, so the labels keep their
                    // previous text.
                    if (!"00".equals(jsonObject.optString("respCode"))) {
                        EventUtil.showToast(mContext, jsonObject.optString("respDesc"));
                        return;
                    }
                    String merchantlevel = jsonObject.optString("level");
                    String reason = jsonObject.optString("remarks");
                    String photoinfoStr = jsonObject.optString("photoStatus");
                    String accounterror = jsonObject.optString("respDesc");
                    String name = jsonObject.optString("name");
                    // Keeps the first character when it is a CJK ideograph and replaces the rest
                    // with the string Utils.createAsterisk builds for name.length() - 1; a name
                    // that does not start with such a character is stored unchanged.
                    String username = name.replaceAll("([\\u4e00-\\u9fa5]{1})(.*)", "$1" + Utils.createAsterisk(name.length() - 1));
                    String bankSubbranch = jsonObject.optString("bankSubbranch");
                    String state = jsonObject.optString("state");
                    String bankName = jsonObject.optString("bankName");
                    String bankCardNo = jsonObject.optString("bankCardNo");
                    int length = bankCardNo.length();
                    // Keeps everything before the last 13 characters, then nine asterisks, then
                    // the last four: a 19-digit number becomes its first 6 + 9 stars + last 4, and
                    // a 13-digit one becomes 9 stars + last 4.
                    if (!(length == 0) && length >= 13) {
                        maskedBankCardNo = bankCardNo.substring(0, length - 13) + "*********" + bankCardNo.substring(length - 4);
                    }
                    String address = jsonObject.optString("address");
                    String email = jsonObject.optString("email");
                    String IDCardNo = jsonObject.optString("iDCardNo");
                    // Replaces the first run of 18 consecutive digits with its first six digits,
                    // four asterisks and its last four; text without such a run is stored as is.
                    String IDCard = IDCardNo.replaceAll("(\\d{6})\\d{8}(\\d{4})", "$1****$2");
                    String merchantName = jsonObject.optString("merchantName");
                    // The two status codes go under the keys that checkUserStatus reads back at
                    // the end of this method.
                    mPreference.setString("local_cardinfo", cardinfoStr);
                    mPreference.setString("local_merchantlevel", merchantlevel);
                    mPreference.setString("local_accounterror", accounterror);
                    mPreference.setString("local_photoinfo", photoinfoStr);
                    mPreference.setString("merchantName", merchantName);
                    mPreference.setString("name", username);
                    mPreference.setString("bankSubbranch", bankSubbranch);
                    mPreference.setString("state", state);
                    mPreference.setString("bankName", bankName);
                    mPreference.setString("bankCardNo", maskedBankCardNo);
                    mPreference.setString("address", address);
                    mPreference.setString("email", email);
                    mPreference.setString("iDCardNo", IDCard);
                    // 手持身份证照
                    String handheldIDPhoto = jsonObject.optString("handheldIDPhoto");
                    //身份证正面照
                    String iDCardFrontPhoto = jsonObject.optString("iDCardFrontPhoto");
                    // 身份证反面照
                    String iDCardReversePhoto = jsonObject.optString("iDCardReversePhoto");
                    // 银行卡照片
                    String bankCardPhoto = jsonObject.optString("bankCardPhoto");
                    // 营业执照照片
                    String businessPhoto = jsonObject.optString("businessPhoto");
                    // The five photo values are stored under numbered keys in the order handheld
                    // ID, ID front, ID back, bank card, business licence.
                    mPreference.setString("local_infoimage1", handheldIDPhoto);
                    mPreference.setString("local_infoimage2", iDCardFrontPhoto);
                    mPreference.setString("local_infoimage3", iDCardReversePhoto);
                    mPreference.setString("local_infoimage4", bankCardPhoto);
                    mPreference.setString("local_infoimage5", businessPhoto);
                    // Set regardless of visibility; checkUserStatus decides whether the reason
                    // view is shown.
                    mReasonTv.setText(reason);
                    //重新查看信息
                    checkUserStatus();
                } catch (JSONException e) {
                    // A body that is not JSON is only printed; the dialog is already closed and
                    // the labels keep their old text.
                    e.printStackTrace();
                }
            }
        });
    }
}
