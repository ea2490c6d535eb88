/*
 * Sends a credit card binding request and reports the result. requestBinding shows a progress
 * dialog the user cannot cancel. It builds a BindingCreditCardModel from the card details, phone,
 * trade date, saved login ID and terminal info, signs it with a MAC, and posts it as JSON. The
 * dialog is closed in both callbacks. A network error calls onFail, and a parsed response calls
 * onSuccess with respCode and respDesc.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.BindingCreditCardModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.BindingCardContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingCardContractImpl implements BindingCardContract {

    @Override
    public void requestBinding(String card_number, String card_name, String cvn
            , String period, String phone, String day, Context context
            , final OnRequestListener listener) {
        // The dialog is final so the callbacks can close it. cancelable(false) keeps it up until a
        // callback fires.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        BindingCreditCardModel model = new BindingCreditCardModel();
        // The card number is sent as given, with no space stripping, and card_name is not put into
        // the model.
        model.setCreditCardNo(card_number);
        model.setCvn2(cvn);
        model.setExpired(period);
        model.setPayerPhone(phone);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The day argument becomes the model's trade date.
        model.setTradeDate(day);
        // The empty string is used when no login ID is saved.
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));

        // The MAC is computed once all fields are set and then stored on the model.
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
                        // The dialog is closed first, then the listener reports the network
                        // failure.
                        dialog.dismiss();
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Closing before parsing ensures the dialog goes away even if the JSON is
                        // malformed.
                        dialog.dismiss();
                        LG.e("onResponse", "BindingCard-->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // optString yields "" for missing keys, so the listener never receives
                            // null here.
                            listener.onSuccess(respCode,respDesc);
                        } catch (JSONException e) {
                            // Bad JSON is only printed, and neither listener method is called.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
