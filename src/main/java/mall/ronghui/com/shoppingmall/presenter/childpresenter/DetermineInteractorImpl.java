/*
 * Submits the final confirmation of a trade. Trading shows a blocking progress dialog and builds a
 * request from the merchant number, order number, SMS code, terminal info and stored user id. It
 * adds a MAC and posts the request as JSON in the "data" field. The response's respCode and
 * respDesc go to onSuccess. A transport error is logged, shown as a toast with the exception text,
 * and reported through Failure, and the dialog is dismissed on both paths.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.DetermineModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.DetermineInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DetermineInteractorImpl implements DetermineInteractor {


    @Override
    public void Trading(String merchantNo, String orderNumber, String smsCode,
                        final Context context, final OnDetermineListener onDetermineListener) {

        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        DetermineModel model=new DetermineModel();

        model.setMerchantNo(merchantNo);
        model.setOrderNumber(orderNumber);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setSmsCode(smsCode);

        // Uses the same transaction code and fields as ConfirmPayContractImpl.RepaymentRequest.
        model.setTxndir("B017");
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        // Called after every other field is set, so the MAC is built from the complete model.
        String mac= MacUtil.getMacKey(model,context);
        model.setMac(mac);


        OkHttpUtils.post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LG.e("onError","onError--Determine---->"+e+call);
                        // The user sees the raw exception text, in addition to the listener's
                        // Failure call.
                        EventUtil.showToast(context,e.toString());
                        onDetermineListener.Failure();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed first, so the dialog closes even if parsing fails.
                        dialog.dismiss();
                        Log.e("onResponse","onResponse---DetermineInteractor----->"+response);

                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");
                            // respDesc is passed before respCode, so an implementation of the
                            // listener must read its parameters in that order.
                            onDetermineListener.onSuccess(respDesc,respCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }
}
