/*
 * Binds a device serial number to the logged-in user. onBindingDevice builds a DeviceBindingModel
 * from the stored login ID, the given sn and Utils.getTerminalInfo, and posts it as Gson JSON in
 * the "data" field. Any parseable reply goes to onSuccess with respCode and respDesc, a transport
 * error goes to onFailure, and a body that is not JSON gets no callback at all.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.DeviceBindingModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.DeviceBindingInteractor;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBindingInteractorImpl implements DeviceBindingInteractor {
    @Override
    public void onBindingDevice(final Context context, String sn, final  OnBindingDeviceListener listener) {
        DeviceBindingModel model = new DeviceBindingModel();
        // A missing "local_userid" preference sends an empty login ID; the request is not blocked.
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        model.setSn(sn);
        // Terminal info comes from Utils.getTerminalInfo rather than reading TelephonyManager
        // directly, as the other loaders do.
        model.setTerminalInfo(Utils.getTerminalInfo(context));

        OkHttpUtils.post().url("https://app.shoppingmall.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception reaches the listener with a fixed message; nothing is shown to the
                // user from here.
                listener.onFailure("Device Binding Fail", e);
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse---DeviceBinding-->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    String respDesc = jsonObject.optString("respDesc");
                    // Rejected bindings also arrive through onSuccess, so the listener must check
                    // respCode itself.
                    listener.onSuccess(respCode,respDesc);
                } catch (JSONException e) {
                    // A body that is not JSON only prints a stack trace, leaving the listener
                    // without any call.
                    e.printStackTrace();
                }
            }
        });
    }

    //设备绑定返回 接口
    public interface OnBindingDeviceListener {
        void onFailure(String msg, Exception e);

        void onFail();

        void onSuccess(String respCode, String respDesc);
    }

}
