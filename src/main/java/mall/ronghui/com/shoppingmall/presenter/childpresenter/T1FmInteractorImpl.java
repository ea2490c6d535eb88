/*
 * Loads the list of T1 payment channels for the current user. loadDataList fills a QrCodePayBean
 * with the stored login ID, the device ID and trade code "T1", signs it with a MAC, and posts it
 * as JSON in the "data" form field. If respCode equals STATUS_CODE, each "translist" entry becomes
 * a T1ResultBean in the list given to onSuccess. Otherwise respDesc is shown as a toast and onFail
 * is called, and transport errors reach onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.QrCodePayBean;
import mall.ronghui.com.shoppingmall.model.bean.T1ResultBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.T1FmInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class T1FmInteractorImpl implements T1FmInteractor{
    /**
     * translist is parsed only when respCode equals this constant. Any other code takes the
     * toast-and-onFail path.
     */
    private static final String STATUS_CODE = "00";
    @Override
    public void loadDataList(final Context context, final OnLoadListListener listener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device ID requires the phone-state permission and throws a SecurityException
        // when that permission is missing.
        String psn = tm.getDeviceId();
        String user_number = Preference.getInstance(context).getString("local_userid", "");
        QrCodePayBean qrcodeList = new QrCodePayBean();
        qrcodeList.setLoginID(user_number);
        qrcodeList.setTerminalInfo(psn);
        // This trade code is the only request field that differs from T0FmInteractorImpl, which
        // builds the same bean with "T0".
        qrcodeList.setTradeCode("T1");
        // The MAC is taken after the three fields above are set, and only then is it stored on the
        // bean.
        String mackey = MacUtil.getMacKey(qrcodeList, context);
        qrcodeList.setMac(mackey);
        OkHttpUtils.post()
                .url("https://app.mall-server.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(qrcodeList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception goes to the listener with a fixed message, and no toast is
                        // shown here.
                        listener.onFailure("load list fail", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----T1FmInteractorImpl---->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String translist = jsonObject.optString("translist");
                            String respCode = jsonObject.optString("respCode");
                            if (STATUS_CODE.equals(respCode)) {
                                // A missing "translist" key yields "", and parsing "" as a
                                // JSONArray throws.
                                JSONArray jsonArray = new JSONArray(translist);
                                ArrayList<T1ResultBean> list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    T1ResultBean resultBean = new T1ResultBean();
                                    String Code = js.getString("Code");
                                    // getInt truncates a fractional rate, so a value of 0.6 in the
                                    // reply is stored as 0.
                                    int Rate = js.getInt("Rate");
                                    String PayChannelName = js.getString("PayChannelName");
                                    resultBean.setCode(Code);
                                    resultBean.setRate(Rate);
                                    resultBean.setPayChannelName(PayChannelName);
                                    list.add(resultBean);
                                }
                                listener.onSuccess(list);
                            } else {
                                String respDesc = jsonObject.optString("respDesc");
                                // The toast carries the server's text, because the onFail callback
                                // has no parameters to pass it on.
                                EventUtil.showToast(context, respDesc);
                                listener.onFail();
                            }
                        } catch (Exception e) {
                            // Catches any Exception raised while reading the reply, not only a
                            // JSONException, and prints its stack trace.
                            e.printStackTrace();
                        }

                    }
                });
    }

    public interface OnLoadListListener{
        void onSuccess(ArrayList<T1ResultBean> list);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
