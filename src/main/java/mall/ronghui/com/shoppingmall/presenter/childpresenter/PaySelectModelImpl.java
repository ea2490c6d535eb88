/*
 * Starts a payment for a chosen channel and trade mode. loadWeChatPay shows a blocking progress
 * dialog, builds a PayModel from the amount, channel, trade code, terminal info and stored login
 * ID, adds a mac, and posts it as JSON in the form field "data". On a response it extracts
 * respCode, respDesc, qrCodeUrl and rate and hands them to the OnPaySelectFinishedListener with
 * the original payType and amount. A network error is shown only as a toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.PayModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.PaySelectModel;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySelectModelImpl implements PaySelectModel {
    public PaySelectModelImpl() {
    }
    @Override
    public void loadWeChatPay(String payType, String mode, final OnPaySelectFinishedListener listener, final Context context, String amount) {
        // Logs the channel and mode concatenated with no separator.
        LG.e("load", "pay selector--->" + payType + mode);
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        // The amount sent is the result of Utils.get2PointNums(amount) turned into a String. The
        // listener later receives the unformatted amount argument instead.
        String transAmount = String.format("%s", Utils.get2PointNums(amount));
        PayModel model = new PayModel();
        model.setAmount(transAmount);
        // payType is sent as the pay channel and mode as the trade code.
        model.setPayChannel(payType);
        model.setTradeCode(mode);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        // The mac is computed after every other model field is set, and it is attached last.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);
        String user = new Gson().toJson(model);
        String url = "https://app.shop.example/appserver/requestentry/";
        OkHttpUtils.post()
                .url(url)
                .addParams("data", user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception text is shown as a toast and the listener is not called,
                        // so PaySelectPresenterImpl receives nothing on this path.
                        EventUtil.showToast(context, e.toString());
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Closed before parsing, so a malformed body still removes the dialog.
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse----PaySelectModel----->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // qrCodeUrl and rate become empty strings when they are absent from
                            // the reply.
                            String qrCodeUrl = jsonObject.optString("qrCodeUrl");
                            String rate = jsonObject.optString("rate");
                            // payType and amount come from the method arguments, so the receiver
                            // knows which channel and sum the reply belongs to.
                            listener.onSuccess(respCode, respDesc, qrCodeUrl, payType, amount, rate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismiss runs again here, after the listener has returned.
                        dialog.dismiss();
                    }
                });
    }
}
