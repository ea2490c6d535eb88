/*
 * Logs a user in through two chained server requests: a login call that checks phone number and
 * password, followed on success by a sign-in call that returns terminal key material. Input checks
 * run first, and a failed check only shows a toast. The phone-state permission is then checked,
 * because the device ID is sent as terminal info. Both responses write into the Preference
 * singleton (user ID, keys, name, login state). The listener's onSuccess is called only after the
 * sign-in response returns respCode "00".
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.LoginModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.SignInModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.LoginInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginInteractorImpl implements LoginInteractor {

    /**
     * Request code handed to EasyPermissions when asking for the phone-state permission.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final String STATUS_CODE = "00";

    @Override
    public void login(final String username, String password, final Context mContext, final OnLoginFinishedListener listener) {

        // The phone number must be exactly 11 characters; a 10-digit entry, for example, stops
        // here with a toast and no request is made. Because of ||, the length test runs only when
        // isNullString returns false.
        if (Utils.isNullString(username) || username.length() != 11) {
            EventUtil.showToast(mContext, "请输入11位手机号");
        } else if (Utils.isNullString(password)) {
            EventUtil.showToast(mContext, "请输入登陆密码");
        } else {

            String[] perms = {Manifest.permission.READ_PHONE_STATE};

            if (EasyPermissions.hasPermissions(mContext, perms)) {

                // The dialog is not cancelable, so the user cannot close it while the login
                // request is outstanding.
                final ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setCancelable(false);
                dialog.setMessage("登陆中");
                dialog.show();

                LoginModel model = new LoginModel();
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                final String psn = tm.getDeviceId();

                model.setLoginID(username);
                // The password is sent as Utils.getMD5Str of username + send time + password,
                // concatenated in that order. The send time comes from this model, so this same
                // instance must be serialized for the server to see the time that was hashed.
                model.setLoginPwd(Utils.getMD5Str(username + model.getSendTime() + password));
                model.setTerminalInfo(psn);

                OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventUtil.showToast(mContext, "网路错误,请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 响应中含终端密钥，不写入日志
                        LG.e("onResponse", "onResponse----LoginInteractorImpl---->");
                        // The user ID is saved as soon as any response arrives, before respCode is
                        // known, so it is kept even after a rejected login; HomeModelImpl and
                        // ModificationInteractorImpl read it back under local_userid.
                        Preference.getInstance(mContext).setString("local_userid", username);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // terminalInfo from the login response is stored as local_tmk whatever
                            // the respCode.
                            String tmk = jsonObject.optString("terminalInfo");
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            Preference.getInstance(mContext).setString("local_tmk", tmk);
                            switch (respCode) {
                                case STATUS_CODE:
                                    // Success continues into SignIn with the same device ID; the
                                    // listener is not called here, so login completes only when
                                    // SignIn succeeds.
                                    SignIn(psn, username, mContext, listener);
                                    break;
                                default:
                                    EventUtil.showToast(mContext, respDesc);
                                    dialog.dismiss();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed after every parsed or unparsed response, so on
                        // success it closes before the sign-in request returns.
                        dialog.dismiss();
                    }
                });
            } else {
                // Without the permission no request is sent, and login must be retried once it is
                // granted.
                EasyPermissions.requestPermissions(mContext, "登陆需要以下权限:\n\n1.访问设备上的号码\n2.读取SD卡", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
            }
        }
    }


    //签到接口
    private void SignIn(String terminalInfo, String userName, final Context context, final OnLoginFinishedListener listener) {
        // Sign-in sends only terminal info and login ID; it is called only from login's success
        // branch.
        SignInModel signInModel = new SignInModel();
        signInModel.setTerminalInfo(terminalInfo);
        signInModel.setLoginID(userName);
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(signInModel)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // 签到失败时不回调，登陆不会完成
            }

            @Override
            public void onResponse(String response, int id) {
                // 响应中含密钥，不写入日志
                LG.e("onResponse", "onResponse----签到---->");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    String terminalInfo = jsonObject.optString("terminalInfo");
                    String name = jsonObject.optString("name");
                    String mpos = jsonObject.optString("secretKey");
                    // All four values are written before respCode is checked, so a failed sign-in
                    // still overwrites local_mackey, name and secretKey with whatever the response
                    // holds, or empty strings when fields are absent.
                    Preference.getInstance(context).setString("local_mackey", terminalInfo);
                    Preference.getInstance(context).setString("name", name);
                    // login_state becomes true only for respCode "00", and any other code stores
                    // false.
                    Preference.getInstance(context).setBoolean("login_state", STATUS_CODE.equals(respCode));
                    Preference.getInstance(context).setString("secretKey", mpos);
                    // Only "00" notifies the listener; other codes end silently after Preference
                    // has been updated.
                    switch (respCode) {
                        case STATUS_CODE:
                            listener.onSuccess();
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
