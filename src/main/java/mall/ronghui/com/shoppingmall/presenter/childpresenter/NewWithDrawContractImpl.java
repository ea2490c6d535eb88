/*
 * Sends a withdrawal request for a given amount on behalf of the stored user. Request shows a
 * blocking progress dialog, fills a NewWithDrawModel with the amount, login ID and terminal info,
 * adds a mac, and posts it as JSON in the form field "data". On a response it reads respCode,
 * respDesc and feeBalance and passes them to the OnRequestListener with the requested amount. A
 * network error calls the listener's no-argument onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.NewWithDrawModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.NewWithDrawContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWithDrawContractImpl implements NewWithDrawContract{
    public NewWithDrawContractImpl() {
    }

    @Override
    public void Request(final String amount, final Context context, final OnRequestListener listener) {
        // The dialog cannot be cancelled and is dismissed only in onError or onResponse.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("加载中,请稍后...")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        NewWithDrawModel model = new NewWithDrawModel();
        // The amount is put into the model exactly as given, without any formatting.
        model.setAmount(amount);
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The mac is computed once the amount, login ID and terminal info are set, and then stored
        // on the model.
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
                       // The no-argument onFailure is called, so the exception does not leave this
                       // method, and the dialog is closed afterwards.
                       listener.onFailure();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so a malformed body does not leave the dialog
                        // open.
                        dialog.dismiss();
                        LG.e("onResponse", "NewWithDraw---->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // feeBalance from the reply is passed on as balance, and it becomes an
                            // empty string when the key is missing.
                            String balance = jsonObject.optString("feeBalance");
                            // amount is echoed from the method argument rather than read from the
                            // reply, which is why the parameter is final.
                            listener.onSuccess(respCode, respDesc, amount, balance);
                        } catch (JSONException e) {
                            // An unparseable body is only logged, and no listener method is
                            // called.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
