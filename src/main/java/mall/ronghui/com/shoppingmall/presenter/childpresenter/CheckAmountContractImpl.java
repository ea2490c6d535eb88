/*
 * Asks the server for the fee on an amount. CheckAmount builds a CheckAmountModel from the amount,
 * the saved login ID and the terminal info, signs it with a MAC, and posts it as JSON. No dialog
 * is shown. The response fields respCode, respDesc, fee and feeBalance go to
 * RequestListener.onSuccess, and a network error calls onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.CheckAmountModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckAmountContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAmountContractImpl implements CheckAmountContract {

    @Override
    public void CheckAmount(String amount, Context context, final RequestListener listener) {

        // The model holds terminal info, login ID and amount, and the MAC is added once these are
        // set.
        CheckAmountModel model = new CheckAmountModel();
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        // The amount is sent as the string received, with no parsing or range check.
        model.setAmount(amount);

        // The MAC is computed from the filled model and stored on it before the model is
        // serialised to JSON.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        OkHttpUtils
                .post()
                .url("https://app.mall-server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is reported with no details.
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "---获取手续费 金额 -->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // The JSON key "fee" becomes handing_charge and "feeBalance" becomes
                            // total. Either is "" when absent.
                            String handing_charge = jsonObject.optString("fee");
                            String total = jsonObject.optString("feeBalance");

                            // The argument order is code, description, fee, total, which matches
                            // CheckAmountPresenterImpl.onSuccess.
                            listener.onSuccess(respCode,respDesc,handing_charge,total);
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the listener is not called.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
