/*
 * Runs a two-step card payment. Request sends the amount, both cards and the phone, and returns
 * the server's merchantNo and orderNumber. RepaymentRequest then sends those two values with an
 * SMS code to complete the transaction. Both steps attach terminal info, the stored user id and a
 * MAC, post the model as JSON in the "data" field, and report respCode and respDesc to their
 * listener. Network errors and unparsable bodies go to the failure callback. Only the second step
 * shows a blocking progress dialog.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.DetermineModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.TradingModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ConfirmPayContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPayContractImpl implements ConfirmPayContract {


    @Override
    public void Request(String amount, String payCard, String phone, String collectionCard, final Context context, final RequestListener listener) {

        TradingModel model=new TradingModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        model.setTxndir("B043");
        // collectionCard goes into the credit card field and payCard into the bank card field.
        // Swapping the arguments at the call site would swap the cards in the request.
        model.setCreditCardNo(collectionCard);
        model.setAmount(amount);
        model.setPayChannel("9");
        model.setPayerPhone(phone);

        model.setBankCardNo(payCard);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // Called only after every other setter, so the MAC is computed from the fully populated
        // model.
        String mac= MacUtil.getMacKey(model,context);
        model.setMac(mac);

        OkHttpUtils.post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        listener.onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {

                            JSONObject jsonObject=new JSONObject(response);
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");
                            // optString gives empty strings for missing keys, so onSuccess is
                            // reached even when the server omits the order values.
                            String orderNumber=jsonObject.optString("orderNumber");
                            String merchantNo=jsonObject.optString("merchantNo");

                            // merchantNo is passed before orderNumber, the reverse of the order
                            // they are read above.
                            listener.onSuccess(respCode,respDesc,merchantNo,orderNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not a JSON object is reported through the same onFail
                            // as a network error.
                            listener.onFail();
                        }

                    }
                });

    }

    @Override
    public void RepaymentRequest(String merchantNo, String orderNo, String smsCode, final Context context, final RepaymentListener listener) {


        // The user cannot cancel this dialog; both onError and onResponse dismiss it.
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("加载中....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        DetermineModel model=new DetermineModel();

        model.setMerchantNo(merchantNo);
        model.setOrderNumber(orderNo);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setSmsCode(smsCode);

        // Uses the same transaction code and field set as DetermineInteractorImpl.Trading.
        model.setTxndir("B017");
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        String mac= MacUtil.getMacKey(model,context);
        model.setMac(mac);


        OkHttpUtils.post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        listener.onFailure();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","---确认还款交易--->"+response);
                        // Dismissed before parsing, so a malformed body still closes the dialog
                        // before onFailure runs.
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");
                            listener.onSuccessFul(respCode,respDesc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure();
                        }

                    }
                });
    }



}
