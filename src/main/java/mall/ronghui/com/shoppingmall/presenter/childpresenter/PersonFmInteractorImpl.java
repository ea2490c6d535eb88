/*
 * Sends a trade-code request to the app server while a blocking progress dialog is shown, and
 * hands the server's respCode and respDesc back to the caller through OnLoadRequestType. The
 * request body is a TradingTypeModel with the device ID, the stored login ID and the trade code,
 * signed with a MAC taken from the filled model and serialized by Gson into a single "data" form
 * parameter. The HTTP call is asynchronous, so RequestType returns before any callback runs, and
 * the dialog is dismissed in both the error and the response callbacks.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.TradingTypeModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.PersonFmInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonFmInteractorImpl implements PersonFmInteractor {
    @Override
    public void RequestType(String tradeCode, final Context context,final OnLoadRequestType onLoadRequestType) {
        LG.e("tradeCode","tradeCode--请求-->"+tradeCode);

        // The dialog is not cancelable, so the user cannot close it; only the two callbacks below
        // dismiss it.
        final MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .content("努力加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.black))
                .cancelable(false)
                .progress(true, 0)
        .widgetColor(context.getResources().getColor(R.color.colorGolden))  //进度条的颜色
        .backgroundColor(context.getResources().getColor(R.color.white)) //对话框的背景颜色
                .show();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The device ID is read through TelephonyManager and sent as the terminal info.
        String psn = tm.getDeviceId();

         TradingTypeModel tradingTypeModel = new TradingTypeModel();
         tradingTypeModel.setTerminalInfo(psn);
         tradingTypeModel.setLoginID(Preference.getInstance(context).getString("local_userid",""));
         tradingTypeModel.setTradeCode(tradeCode);
         // The MAC is derived from the model as filled so far, so it is computed only after the
         // other three fields are set and before it is stored back with setMac.
         String mac = MacUtil.getMacKey(tradingTypeModel,context);
         tradingTypeModel.setMac(mac);

                OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(tradingTypeModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a toast is shown, and no listener method is
                        // called, so the caller is not told.
                        EventUtil.showToast(context, "请查看是不是断网了");
                        materialDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","onResponse---personFm-->"+response);
                        materialDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // optString returns an empty string for a missing key, so onSuccess
                            // receives "" rather than null when the server omits a field.
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");

                            // onSuccess runs for every parseable response whatever respCode holds,
                            // so the receiver has to check the code itself.
                            onLoadRequestType.onSuccess(respCode,respDesc);
                        } catch (JSONException e) {
                            // If the body is not JSON, the exception is only printed and no
                            // listener method runs, although the dialog has already been dismissed
                            // above.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Callback contract for RequestType; of its three methods, this class calls only onSuccess.
     */
    public interface OnLoadRequestType{
        void onFail();
        void onFailure(String msg, Exception e);
        void onSuccess(String respCode, String respDesc);
    }
}
