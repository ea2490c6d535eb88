/*
 * Loads the rate list for the stored user. LoadDataView builds a RateModel from the saved login ID
 * and terminal info, attaches a mac, and posts the model as JSON in the form field "data". In the
 * callback, the reply's translist is converted into RateResult items. Both network errors and
 * replies that throw JSONException end in the listener's onFailure with the same message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RateResult;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.RateModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.MyRateInteractor;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRateInteractorImpl implements MyRateInteractor {
    @Override
    public void LoadDataView(Context context, final OnLoadDataViewListener listener) {
        // Uses an empty login ID when none is stored.
        String user_number = Preference.getInstance(context).getString("local_userid","");
        RateModel model = new RateModel();
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setLoginID(user_number);
        // The mac is computed from the model after the terminal info and login ID are set, and it
        // is stored on the model last.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);
        String user = new Gson().toJson(model);
        // No dialog is shown here. MyRatePresenterImpl shows its own progress indicator before
        // calling this method and hides it in the listener callbacks.
        OkHttpUtils.post()
                .url("https://app.shop.example/appserver/requestentry/")
                .addParams("data", user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure("Load Data Fail", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----MyRateInteractor---->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // translist is read as text, which is empty when the key is absent,
                            // and converted by JsonUtils.RateJsonBeans.
                            String translist = jsonObject.optString("translist");
                            ArrayList<RateResult> list = JsonUtils.RateJsonBeans(translist);
                            //回调显示到View层
                            listener.onSuccess(list, respCode, respDesc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors are reported the same way as network errors, so the
                            // presenter can hide its progress indicator in either case.
                            listener.onFailure("Load Data Fail", e);
                        }
                    }
                });
    }

    public interface OnLoadDataViewListener{
        void onSuccess(ArrayList<RateResult> list, String respCode, String respDesc);
        void onFail();
        void onFailure(String msg,Exception e);
    }
}
