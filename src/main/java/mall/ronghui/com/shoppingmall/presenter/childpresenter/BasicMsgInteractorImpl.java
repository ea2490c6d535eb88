/*
 * Uploads a merchant's basic profile to the server and reports the server's answer. LoadBasicMsg
 * shows a progress dialog the user cannot cancel. It then fills a BasicMessageModel from the form
 * fields, the saved login ID and the terminal info, attaches a MAC, and posts the model as JSON in
 * the "data" parameter. On a response the dialog is closed and respCode and respDesc are passed to
 * the OnLoadDataListener. On a network error the dialog is closed and only a toast is shown.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.BasicMessageModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.BasicMsgInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicMsgInteractorImpl implements BasicMsgInteractor {
    @Override
    public void LoadBasicMsg(final String merchants_name, String name, String idNumber,
                           String bankSubbranch, String bankCardNo, String phone,
                           String state, String city, String county, String address,
                           String bankProv, String bankCity, String house_number,
                           final Context context, final OnLoadDataListener listener) {

        // The dialog is final so both callbacks can dismiss it. Because cancelable(false) is set,
        // it stays on screen until the onError or onResponse callback dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("上传中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        BasicMessageModel model = new BasicMessageModel();
        // The login ID comes from the value saved under "local_userid". If nothing has been saved,
        // an empty string is sent.
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setMerchantName(merchants_name);
        model.setName(name);
        model.setIdNumber(idNumber);
        model.setBankSubbranch(bankSubbranch);
        // Spaces are stripped, so "6222 0000 1111" is sent as "622200001111". bankCardNo must not
        // be null, or replaceAll throws before any request is made.
        model.setBankCardNo(bankCardNo.replaceAll(" ", ""));
        model.setPayerPhone(phone);
        model.setState(state);
        model.setCity(city);
        model.setCounty(county);
        model.setAddress(address);
        model.setBankProv(bankProv);
        model.setBankCity(bankCity);

        // The house number is set only when it is non-null and non-empty. Otherwise the field
        // keeps whatever default the model has.
        if (!TextUtils.isEmpty(house_number)) {
            model.setHouseNumber(house_number);
        }

        // The MAC is derived from the model only after every other field is filled in, and is then
        // stored on the same model before serialisation.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        OkHttpUtils
                .post()
                .url("https://app.mall-server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    // On a transport failure the listener is not called, so the view sees only the
                    // toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventUtil.showToast(context, "网络错误,请检查网络");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----商户基本信息上传---->" + response);
                        // Dismissing before parsing means the dialog closes even when the body is
                        // not valid JSON.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" for a missing key, so the listener gets empty
                            // strings rather than null.
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            listener.onSuccess(respCode, respDesc);
                        } catch (JSONException e) {
                            // A malformed body is only logged as a stack trace, and no listener
                            // method runs.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * LoadBasicMsg reports back to its caller through this callback interface, and the presenter
     * implements it.
     */
    public interface OnLoadDataListener {
        void onSuccess(String respCode, String respDesc);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
