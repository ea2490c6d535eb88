/*
 * Submits a payment transaction. Trading shows a blocking progress dialog, builds a TradingModel
 * from the amount, card, payer phone, stored login ID and terminal info, signs it with a MAC and
 * posts it as JSON. The response handler dismisses the dialog and parses respCode and respDesc. On
 * success it records orderNumber and merchantNo in fields before calling the listener, and those
 * two fields persist between calls on the same instance.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.TradingModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.TradingInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TradingInteractorImpl implements TradingInteractor {

    /**
     * Updated only by successful replies, so after a failed reply they still hold the previous
     * success's values, or null if no success has occurred yet.
     */
    private String merchantNo;
    private String orderNumber;

    @Override
    public void Trading(String amount,
                        String bankCardNo,
                        String phoneNumber,
                        final Context context,
                        final OnTradingListener onTradingListener) {

        LG.e("trading","amount--->"+amount+"--"+bankCardNo+"--"+phoneNumber);
        // The dialog cannot be cancelled by the user, so it stays up until one of the callbacks
        // dismisses it.
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        TradingModel model=new TradingModel();
        String loginId = Preference.getInstance(context).getString("local_userid", "");
        model.setLoginID(loginId);
        model.setBankCardNo(bankCardNo);
        model.setAmount(amount);
        model.setTxndir("B016");
        model.setPayerPhone(phoneNumber);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setPayChannel("4");


        // The MAC is computed over the fully populated model and stored into it before
        // serialization.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        OkHttpUtils
                .post()
                .url("https://api.shop.example/appserver/requestentry/")
                .addParams(
                        "data",
                        new Gson().toJson(model)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LG.e("onError","onError------>"+e+call);
                        // On a transport error the exception text is toasted and the listener is
                        // not called, so the presenter gets no callback.
                        EventUtil.showToast(context,e.toString());
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        LG.e("onResponse","onResponse--TradingInteractor--->"+response);

                        JSONObject jsonObject= null;
                        try {
                            jsonObject = new JSONObject(response);

                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");

                            // For example, respCode "00" with orderNumber "X1" sets orderNumber to
                            // X1; for any other code both fields are left untouched.
                            if ("00".equals(respCode)) {
                                orderNumber = jsonObject.optString("orderNumber");
                                merchantNo = jsonObject.optString("merchantNo");
                            }
                            // onSuccess fires for every parsed reply, failures included, with
                            // respDesc passed both as the description and as the prompting text,
                            // so the receiver must inspect respCode.
                            onTradingListener.onSuccess(respCode,respDesc,respDesc,merchantNo,orderNumber);

                        } catch (JSONException e) {
                            // A JSON error reaches no listener; the dialog is still dismissed
                            // below.
                            e.printStackTrace();
                        }


                        dialog.dismiss();
                    }
                });

    }


}
