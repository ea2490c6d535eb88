/*
 * Sends a quick-pay request for the logged-in user and returns the reply through a
 * RequestListener. Request shows a blocking progress dialog, fills a QuickPayModel from its
 * arguments and stored preferences, and signs it with a MAC. It then posts the model as JSON in a
 * single form field. The callback closes the dialog and either reports onFail or passes respCode,
 * respDesc and the qrCodeUrl value to onSuccess.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.QuickPayModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickPayContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付的合同层的实现类
 */
public class QuickPayContractImpl implements QuickPayContract {

    @Override
    public void Request(String payCode,String amount, String card_number,Context context, final RequestListener listener) {

        // The user cannot dismiss this dialog, so it stays until one of the two callbacks below
        // closes it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("上传中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        QuickPayModel quickPayModel = new QuickPayModel();
        quickPayModel.setAmount(amount);
        quickPayModel.setBankCardNo(card_number);
        // The login ID comes from the stored local_userid preference; when none is stored, an
        // empty string is sent.
        quickPayModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        quickPayModel.setPayChannel(payCode);
        quickPayModel.setTerminalInfo(Utils.getTerminalInfo(context));
        // The MAC is computed after every other field is set and is stored last on the same model;
        // add new fields above this line so they are already in place when MacUtil.getMacKey
        // receives the model.
        String MacCode = MacUtil.getMacKey(quickPayModel,context);
        quickPayModel.setMac(MacCode);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(quickPayModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the listener gets no response data, only the
                        // failure signal.
                        listener.onFail();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","onResponse--quick pay--->" + response);
                        dialog.dismiss();
                        // optString yields an empty string for a missing key, so onSuccess can
                        // receive empty values. A body that is not a JSON object throws; the
                        // exception is only printed, and no listener method is called.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            String sn = jsonObject.optString("qrCodeUrl");
                            listener.onSuccess(respCode,respDesc,sn);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
