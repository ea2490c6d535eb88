/*
 * Handles phone verification with two independent requests to the same entry URL. RequestCode
 * sends the phone number with txndir "A008", shows no dialog, and reports through RequestListener.
 * RequestCheck sends the phone number and SMS code with txndir "A010" under a progress dialog, and
 * reports through RequestCheckListener. Both requests use the phone number as the login ID and
 * attach no MAC. Nothing here links the two calls, so each is a standalone request.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.GainCodeModel;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckPhoneContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhoneContractImpl implements CheckPhoneContract {

    @Override
    public void RequestCode(String phone_number, Context context, final RequestListener listener) {

        GainCodeModel model = new GainCodeModel();
        // The phone number is used as the login ID instead of the value saved in Preference.
        model.setLoginID(phone_number);//手机号
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // Apart from the missing SMS code, this txndir value is the only thing that sets this
        // request apart from RequestCheck.
        model.setTxndir("A008");

        OkHttpUtils
                .post()
                .url("https://app.mall-server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is reported with no details, and no dialog needs closing
                        // on this path.
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse---获得验证码--->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");

                            // optString makes missing fields "" rather than null.
                            listener.onSuccess(respCode, respDesc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void RequestCheck(String phone, String smsCode, Context context, final RequestCheckListener listener) {
        // Only the verification step shows a dialog. It cannot be cancelled and is closed in both
        // callbacks.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        GainCodeModel model = new GainCodeModel();
        model.setLoginID(phone);//手机号
        model.setSmsCode(smsCode);//验证码
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The SMS code travels with the phone number and a different txndir from RequestCode.
        model.setTxndir("A010");

        OkHttpUtils
                .post()
                .url("https://app.mall-server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The listener is told first, then the dialog is closed.
                        listener.onFail();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse--CheckPhone-->" + response);
                        // The dialog is closed before parsing so it disappears even on malformed
                        // JSON.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");

                            // onSuccessFul is a separate method from onSuccess, so one class can
                            // implement both listeners and still tell the two results apart.
                            listener.onSuccessFul(respCode, respDesc);
                        } catch (JSONException e) {
                            // Bad JSON is only printed, and neither listener method runs.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
