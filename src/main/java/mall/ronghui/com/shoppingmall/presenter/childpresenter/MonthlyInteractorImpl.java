/*
 * Fetches the monthly list for the stored user and reports it to a listener. loadDataList shows a
 * blocking progress dialog, builds a MonthlyModel from the saved login ID and terminal info,
 * attaches a mac, and posts the model as JSON in the form field "data". The reply is parsed in the
 * callback, and the result goes to an OnLoadDataListListener. The dialog is dismissed on both the
 * error path and the response path. MonthlyPresenterImpl is the listener that passes the outcome
 * on to its view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.MonthlyModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyInteractor;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyInteractorImpl implements MonthlyInteractor {
    public MonthlyInteractorImpl() {
    }

    @Override
    public void loadDataList(final Context context,final OnLoadDataListListener listener) {
        //获取数据
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        // Falls back to an empty login ID when no user id is stored.
        String user_id = Preference.getInstance(context).getString("local_userid","");
        MonthlyModel model = new MonthlyModel();
        model.setLoginID(user_id);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The model reaches MacUtil.getMacKey with its other fields already set, and mac is
        // assigned last.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);
        String user = new Gson().toJson(model);
        String url = "https://app.shop.example/appserver/requestentry/";
        // The post is asynchronous and the callbacks run later, which is why context, listener and
        // dialog are declared final for capture by the anonymous class.
        OkHttpUtils.post()
                .url(url)
                .addParams("data", user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reaches the listener as onFailure with a fixed
                        // message, and the dialog is closed after the listener has run.
                        listener.onFailure("load data fail", e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the dialog also closes when the body is not
                        // valid JSON.
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse--Monthly--->"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string for a missing key, so a reply such
                            // as {"respCode":"A1"} gives an empty respDesc instead of throwing.
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // The list field is taken as raw text and converted into MonthlyBean
                            // items by JsonUtils.getMonthlyData.
                            String list = jsonObject.optString("list");
                            ArrayList<MonthlyBean> result = JsonUtils.getMonthlyData(list);
                            listener.onSuccess(result, respCode, respDesc);
                        } catch (JSONException e) {
                            // A body that is not a JSON object is only logged here, and no
                            // listener method runs in that case.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Callback contract between this interactor and its presenter. onSuccess carries the parsed
     * list together with the reply's respCode and respDesc.
     */
    public interface OnLoadDataListListener{
        void onSuccess(ArrayList<MonthlyBean> list,String respCode,String respDesc);
        void onFail();
        void onFailure(String msg,Exception e);
    }
}
