/*
 * Validates a withdrawal amount and submits it to the server. WithDraw checks the amount's format,
 * compares it with totalAmount and a minimum of 100, and shows a toast and stops when a check
 * fails. Otherwise it builds a CardWithDrawModel, attaches a MAC computed from that model, and
 * posts it as JSON. Every parsed response, whatever its respCode, is handed to listener.onSuccess.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.CardWithDrawModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawInteractorImpl implements WithDrawInteractor {
    @Override
    public void WithDraw(String Blance, String totalAmount, final Context context, final OnWithDrawListener listener) {
        // The formatted amount is what gets sent; the raw Blance is used for the checks below.
        String BlancePoints = Utils.get2PointNums(Blance);
        // An amount rejected here returns silently, with no toast and no callback.
        if (!Utils.isMoneyLegal(Blance))
            return;
        // Example: "150" with a total of "120" shows the over-limit toast; "80" with "500" shows
        // the minimum toast; "150" with "500" is submitted. A non-numeric totalAmount throws
        // NumberFormatException.
        if (Double.parseDouble(Blance) > Double.parseDouble(totalAmount)) {
            EventUtil.showToast(context, "输入金额大于可提现金额");
        } else if (Double.parseDouble(Blance) < 100) {
            EventUtil.showToast(context, "提现金额不得小于100元");
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String psn = tm.getDeviceId();
            CardWithDrawModel model = new CardWithDrawModel();
            model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
            model.setAmount(BlancePoints);
            model.setTxType("1");
            model.setTerminalInfo(psn);

            // The MAC is computed from the model after every other field is set, so any field set
            // after this line would not be part of it.
            String mackey = MacUtil.getMacKey(model, context);
            model.setMac(mackey);

            OkHttpUtils.post()
                    .url("https://api.shop-backend.example/appserver/requestentry")
                    .addParams("data", new Gson().toJson(model))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport error only shows a toast; the listener is not called.
                            EventUtil.showToast(context, "提现失败,请重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LG.e("onResponse", "onResponse----WithDrawInteractorImpl----->" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String respCode = jsonObject.optString("respCode");
                                String respDesc = jsonObject.optString("respDesc");
                                // Called for any respCode, so the listener must judge success from
                                // respCode itself.
                                listener.onSuccess(respCode, respDesc);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
