/*
 * Submits a credit card number for the stored user to the app server and reports the server's
 * response code and description back through a RequestListener. onRequest shows a non-cancelable
 * progress dialog and builds a CreditCardModel from the user id, the card number and terminal
 * info. It serializes that model with Gson into the single form field "data" and posts it
 * asynchronously with OkHttpUtils. Either callback closes the dialog. The listener gets onFailure
 * on a request error, or onSuccess with the parsed codes.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.CreditCardModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.AddCreditCardContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCreditCardContractImpl implements AddCreditCardContract {
    @Override
    public void onRequest(String credit_card,final Context context, final RequestListener listener) {
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("上传中,请稍后...")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        String url= "https://app.mall.example/appserver/requestentry/";
        // The second argument "" is the fallback passed to Preference when local_userid is absent.
        String user_number= Preference.getInstance(context).getString("local_userid","");
        CreditCardModel model=new CreditCardModel();
        model.setLoginID(user_number);
        model.setCreditCardNo(credit_card);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        Gson gson=new Gson();
        OkHttpUtils
                .post()
                .url(url)
                .addParams("data",gson.toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","AddCreditContract---->" +response);
                        dialog.dismiss();
                        // An empty or null body ends here without calling the listener, because
                        // TextUtils.isEmpty covers both.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                // optString yields "" for a missing key, so a JSON object without
                                // respCode still reaches onSuccess with empty strings; only a body
                                // that is not a JSON object skips the listener.
                                String respCode=jsonObject.optString("respCode");
                                String respDesc=jsonObject.optString("respDesc");
                                listener.onSuccess(respCode,respDesc);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
}
