/*
 * Submits a bank-card binding request. Addbank fills an AddBankCardModel with the card, identity
 * and phone values it is given, plus the device ID and the stored login ID. It serializes the
 * model with Gson into one "data" form field and posts it asynchronously. Any reply that parses as
 * JSON is passed to the listener as respCode and respDesc, whatever its values. A network error
 * only logs and shows a toast, so the listener hears nothing in that case.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.AddBankCardModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.AddBankInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankInteractorImpl implements AddBankInteractor {

    @Override
    public void Addbank(String bankcard, String name, String IdCard, String phoneNo,final Context context, final OnAddBankListener listener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//实例化TelephonyManager对象
        // The device ID is sent as the terminal information, and TelephonyManager.getDeviceId
        // needs the phone-state permission at runtime.
        String psn = tm.getDeviceId();//获取设备ID
        AddBankCardModel model=new AddBankCardModel();
        model.setBankCardNo(bankcard);
        model.setIdNumber(IdCard);
        model.setTerminalInfo(psn);
        // The login ID comes from the stored "local_userid" preference; if it is absent, an empty
        // string is sent and the request still goes out.
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        model.setPhoneNumber(phoneNo);
        model.setRealName(name);
        // OkHttpUtils runs this request asynchronously, so Addbank returns before either callback
        // runs.
        OkHttpUtils.post()
                .url("https://app.shoppingmall.example/appserver/requestentry")
                .addParams("data",new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LG.e("onError", "onError---->" + e.toString());
                        // Only a toast is shown here and the listener is not called, so the caller
                        // gets no result for a failed request.
                        EventUtil.showToast(context,"网络错误,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----AddBankInteractorImpl---->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // Success and rejection codes both arrive through onSuccess. optString
                            // yields "" for a missing field, so the listener must interpret
                            // respCode itself.
                            listener.onSuccess(respCode,respDesc);
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here with only a stack trace
                            // and no listener call.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
