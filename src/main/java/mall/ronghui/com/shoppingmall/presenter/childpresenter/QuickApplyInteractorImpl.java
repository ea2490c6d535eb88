/*
 * Submits a quick-payment request for a bank card number and reports the server's answer to
 * OnLoadQuickPay. A non-cancelable progress dialog is shown first, then a QuickPaymentModel is
 * filled with the card number, device ID and stored login ID, signed with a MAC and posted as a
 * Gson "data" parameter. A "00" reply passes respDesc as the URL, together with terminalInfo, to
 * onSuccess, and a "01" reply calls onSuccess with an empty URL and empty terminal info. Any other
 * code only shows respDesc in a toast, and CardNo is never sent; it is only handed back to
 * onSuccess.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.QuickPaymentModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickApplyInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickApplyInteractorImpl implements QuickApplyInteractor {

    /**
     * With this response code, respDesc is passed on as the URL.
     */
    private static final String STATUS_CODE = "00";
    /**
     * This response code is passed on to onSuccess without a URL or terminal info.
     */
    private static final String STATUS_CODES = "01";

    @Override
    public void Payment(String bankCardNo, final String CardNo, final Context context, final OnLoadQuickPay onLoadQuickPay) {

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                   .content("拼命加载中,请稍后....")
                   .contentColor(context.getResources().getColor(R.color.black))
                   .cancelable(false)
                           .progress(true, 0)
                    .widgetColor(context.getResources().getColor(R.color.colorGolden))  //进度条的颜色
                    .backgroundColor(context.getResources().getColor(R.color.white)) //对话框的背景颜色
                     .show();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();

        QuickPaymentModel model = new QuickPaymentModel();
        model.setBankCardNo(bankCardNo);
        model.setTerminalInfo(psn);
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));

        // The MAC is computed from the model after the three fields are set, and then stored in
        // it.
        String mackey = MacUtil.getMacKey(model, context);
        model.setMac(mackey);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LG.e("onError","onError---->"+e.toString());
                        // The exception text itself is shown to the user, and no listener method
                        // is called on a network error.
                        EventUtil.showToast(context, e.toString());
                          dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----QuickPayment--->" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");

                            if(STATUS_CODE.equals(respCode)){
                                  // This reads the same respDesc field as above, here under the
                                  // name url.
                                  String url =  jsonObject.optString("respDesc");
                                  String terminalInfo = jsonObject.optString("terminalInfo");
                                   onLoadQuickPay.onSuccess(url,respCode,terminalInfo,CardNo);
                                    dialog.dismiss();
                            }
                            else if(STATUS_CODES.equals(respCode)){
                                // Because the URL and terminal info are empty here, the receiver
                                // has to tell the two success codes apart by respCode.
                                onLoadQuickPay.onSuccess("",respCode,"",CardNo);
                                dialog.dismiss();
                            }else {
                                // Any other code ends here with only a toast, so the caller gets
                                // no callback.
                                EventUtil.showToast(context,respDesc);
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON is printed and gets no callback.
                            e.printStackTrace();
                        }
                        // This runs after every branch, including the catch, so the dialog also
                        // closes when parsing fails.
                        dialog.dismiss();
                    }
                });
    }
}
