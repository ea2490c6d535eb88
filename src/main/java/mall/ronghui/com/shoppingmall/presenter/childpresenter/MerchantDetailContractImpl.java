/*
 * Fetches one merchant's detail totals. Request shows a non-cancelable progress dialog and builds
 * a MerchantDetailModel from the saved login id, the given merchant id and the terminal info. It
 * then attaches a mac and posts the model as JSON to the app server through OkHttpUtils. Both
 * callbacks dismiss the dialog: a network error calls listener.onFailure, and a parsed reply hands
 * respCode, respDesc, total and totalCount to listener.onSuccess.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.MerchantDetailModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.MerchantDetailContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 商家详情数据交互接口实现类
 */
public class MerchantDetailContractImpl implements MerchantDetailContract {

    /***
     * 请求商家详情数据
     */
    @Override
    public void Request(String merchantID,Context context,final RequestListener listener) {
        // The dialog is built from the caller's context, so that context must be able to show
        // dialogs.
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("加载中,请稍后...")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        MerchantDetailModel model=new MerchantDetailModel();
        // Uses the phone number saved at login, and falls back to "" if no one has logged in yet.
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        model.setMerchantID(merchantID);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The mac is taken after loginID, merchantID and terminalInfo are set, and it is set last.
        String mac=MacUtil.getMacKey(model,context);
        model.setMac(mac);
        // The whole model goes as one form field named "data" holding its Gson JSON.
        OkHttpUtils.post()
                .url("https://app.mallgateway.example/appserver/requestentry/")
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
                        LG.e("onResponse","----merchantDetail-->"+response);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");
                            String amount=jsonObject.optString("total");
                            String count=jsonObject.optString("totalCount");
                            // Every parsed reply reaches onSuccess, whatever its respCode, so the
                            // caller must check the code itself; a missing field arrives as "".
                            listener.onSuccess(respCode,respDesc,amount,count);
                        } catch (JSONException e) {
                            // If the reply is not JSON, neither listener method runs, although the
                            // dialog has already been dismissed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
