/*
 * Performs the two network steps of password recovery: requesting an SMS verification code, and
 * submitting the new password together with that code. Each step builds a request model and fills
 * in the phone's device ID as terminal info. It serializes the model with Gson into a single
 * "data" form field and posts it to the app server asynchronously. FindPsw shows a modal progress
 * dialog while its request runs and reports success only when respCode is "00".
 * getVerificationCode first checks for the phone-state permission and requests it instead of
 * sending anything when it is missing.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.FindPswModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.GainCodeModel;
import mall.ronghui.com.shoppingmall.presenter.contract.FindPswInteractor;
import mall.ronghui.com.shoppingmall.utils.CountDownTimerUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FindPswInteractorImpl implements FindPswInteractor {

    /**
     * Server response code meaning success; any other respCode is treated as an error, and its
     * respDesc is shown to the user.
     */
    private static final String STATUS_CODE = "00";
    /**
     * Request code passed to EasyPermissions when asking for the phone-state permission in
     * getVerificationCode.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @Override
    public void FindPsw(String userPhone, String password, String smsCode, final Context context, final OnFindPswFinishedListener listener) {

        //Dialog等待框添加

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.black))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.colorGolden))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        // The device ID read through TelephonyManager is sent as terminal info; unlike
        // getVerificationCode, this method does not check READ_PHONE_STATE before reading it.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();

        FindPswModel model = new FindPswModel();
        model.setTerminalInfo(psn);
        model.setLoginID(userPhone);
        model.setLoginPwd(password);
        model.setSmsCode(smsCode);

        // The whole model travels as JSON in one "data" parameter; the callback runs after the
        // request finishes, so the method itself returns immediately.
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                EventUtil.showToast(context, "网络错误,请求失败");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                dialog.dismiss();
                LG.e("onResponse", "onResponse----FindPswInteractorImpl--->" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    String respDesc = jsonObject.optString("respDesc");
                    // Only "00" calls listener.onSuccess; for example, respCode "01" just toasts
                    // the server's respDesc and leaves the listener uncalled.
                    switch (respCode) {
                        case STATUS_CODE:
                            EventUtil.showToast(context, "修改密码成功");
                            listener.onSuccess();
                            break;
                        default:
                            EventUtil.showToast(context, respDesc);
                            break;
                    }
                } catch (JSONException e) {
                    // On malformed JSON the dialog is already closed, but neither a toast nor the
                    // listener is triggered.
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void getVerificationCode(final String userPhone, TextView tvVerificationCode, final Context context, OnVerificationCodeListener listener) {

        String[] perms = {Manifest.permission.READ_PHONE_STATE};

        if (EasyPermissions.hasPermissions(context, perms)) {

            //倒计时验证码
            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvVerificationCode, context, 60000, 1000);
            // The timer is constructed with the TextView, a 60000 ms total and a 1000 ms interval,
            // and it starts before the request is sent.
            countDownTimerUtils.start();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String psn = tm.getDeviceId();
            GainCodeModel model = new GainCodeModel();
            model.setLoginID(userPhone);
            model.setTerminalInfo(psn);
            // Besides phone number and terminal info, this model gets a fixed txndir value that
            // the FindPsw request does not set.
            model.setTxndir("A008");
            OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    EventUtil.showToast(context, "网络错误,获取验证码失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    LG.e("onResponse", "onResponse---获得验证码--->" + response);
                    // The listener fires for any response body without checking respCode; only a
                    // transport error in onError keeps it from being called.
                    listener.onSuccessful();

                }
            });
        } else {
            // Without the permission nothing is sent and no countdown starts, so the method must
            // be called again after the user grants it.
            EasyPermissions.requestPermissions(context, "注册需要以下权限:\n\n" +
                    "访问你的电话权限", REQUEST_CODE_CHOOSE_PHOTO, perms);

        }
    }
}
