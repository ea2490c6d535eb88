/*
 * Requests a code of the given trade type for the logged-in user. requestData builds an
 * ApplyCodeModel from the stored login ID, the device ID and the type, attaches a MAC from
 * MacUtil, and posts the model as Gson JSON in the "data" field. Network errors go to onFailure,
 * and any parseable reply goes to onSuccess with respCode and respDesc, whatever the code.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.ApplyCodeModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCodeInteractor;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCodeInteractorImpl implements ApplyCodeInteractor {
    @Override
    public void requestData(String Type, final Context context, final OnLoadRequestListener listener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//实例化TelephonyManager对象
        String psn = tm.getDeviceId();//获取设备ID
        // A missing "local_userid" preference yields an empty login ID rather than stopping the
        // request.
        String user_number = Preference.getInstance(context).getString("local_userid", "");
        ApplyCodeModel model = new ApplyCodeModel();
        model.setLoginID(user_number);
        model.setTerminalInfo(psn);
        model.setTradeCode(Type);
        // The MAC is computed from the model only after the login ID, terminal info and trade code
        // are set, and it is stored last.
        String mackey = MacUtil.getMacKey(model, context);
        model.setMac(mackey);

        OkHttpUtils.post().url("https://app.shoppingmall.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is passed along with a fixed message so the caller can decide how
                // to report it.
                listener.onFailure("request failure", e);
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse----->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    String respDesc = jsonObject.optString("respDesc");
                    // No success check is made here; the listener decides what respCode means.
                    listener.onSuccess(respCode, respDesc);
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, so no listener method runs.
                    e.printStackTrace();
                }
            }
        });

    }


    //返回结果接口
    public interface OnLoadRequestListener {
        void onFailure(String msg, Exception e);

        void onFail();

        void onSuccess(String respCode, String respDesc);
    }
}
