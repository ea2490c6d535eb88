/*
 * Sends a change-password request for the user saved in Preference under local_userid, identifying
 * the device by its telephony device ID. The current password is hashed with the user name and the
 * request's send time in the same way as at login. The new password is set on the model as given.
 * The outcome is shown as a toast, and the listener is told only when the server returns respCode
 * "00".
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.ModificationModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ModificationInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModificationInteractorImpl implements ModificationInteractor {

    private static final String STATUS_CODE = "00";

    @Override
    public void Midification(String originalPsw, String newPassword, final Context context, final OnModificationListener listener) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();

        String username = Preference.getInstance(context).getString("local_userid", "");

        ModificationModel model = new ModificationModel();
        // Order matters: user "u", send time "t" and original password "p" are hashed as the
        // string "utp".
        String md5Str = Utils.getMD5Str(username + model.getSendTime() + originalPsw);
        model.setTerminalInfo(psn);
        model.setLoginPwd(md5Str);
        model.setNewLoginPwd(newPassword);
        model.setLoginID(username);
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                EventUtil.showToast(context, "网路错误,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse-----ModificationInteractor---->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    // Any code other than "00" shows a fixed failure toast; the server's respDesc
                    // is not shown.
                    if (STATUS_CODE.equals(respCode)) {
                        EventUtil.showToast(context, "修改密码成功,请重新登陆");
                        listener.onSuccess();
                    } else {
                        EventUtil.showToast(context, "修改密码失败,请重试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
