/*
 * Serves the monthly detail screen with two requests to the same app server endpoint. LoadData
 * fetches the chart list and the totals for a trade date, and exportReport asks the server to send
 * that date's report to the given email addresses. Each request shows a non-cancelable
 * MaterialDialog and fills its model from the saved login id and the terminal info. It sets the
 * mac last and posts the model's JSON as the "data" form field. Both callbacks dismiss the dialog.
 * Results go back through OnLoadDataListener or OnExportListener, which are declared at the
 * bottom.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.ExportModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.MonthlyDetailModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailInteractor;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 时间点详情界面数据交互
 */
public class MonthlyDetailInteractorImpl implements MonthlyDetailInteractor {
    @Override
    public void LoadData(Context context, String tradeDate, final OnLoadDataListener listener) {
        // The dialog blocks the screen until onError or onResponse dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        MonthlyDetailModel model = new MonthlyDetailModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setTradeDate(tradeDate);
        // The mac is computed once loginID, terminalInfo and tradeDate are all in the model.
        model.setMac(MacUtil.getMacKey(model, context));
        OkHttpUtils.post()
                .url("https://app.mallgateway.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a short text is passed on; the exception itself is not.
                        listener.onFailure("load fail");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse---->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // The list is read as a raw string and handed to JsonUtils, not parsed
                            // here.
                            String jsonArray = jsonObject.optString("list");
                            // optString turns each missing total into "", so the listener always
                            // gets non-null strings.
                            String fee = jsonObject.optString("fee");
                            String totalCount = jsonObject.optString("totalCount");
                            String total = jsonObject.optString("total");
                            String pureProfit = jsonObject.optString("pureProfit");
                            ArrayList<ChartViewBean> chartViewBeen = JsonUtils.getMonthlyDetailData(jsonArray);
                            // The argument order is respCode, respDesc, list, fee, totalCount,
                            // total, pureProfit, and implementers receive them in exactly that
                            // order.
                            listener.onSuccess(respCode, respDesc, chartViewBeen, fee, totalCount, total, pureProfit);
                        } catch (JSONException e) {
                            // A JSON error is printed only, and neither callback runs.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void exportReport(Context context, String tradeDate, String emails, final OnExportListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("努力加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        ExportModel model = new ExportModel();
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setEmail(emails);
        model.setTradeDate(tradeDate);
        // The mac covers a model that now holds email and tradeDate, so it is set after both.
        model.setMac(MacUtil.getMacKey(model, context));
        OkHttpUtils.post()
                .url("https://app.mallgateway.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failure callback gets a fixed message and the OkHttp exception.
                        listener.onFilured("Export failed",e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse--Export--->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // Every parsed reply goes to onSuccessFul, whatever its respCode.
                            listener.onSuccessFul(respCode, respDesc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Callback for LoadData; this class calls only onSuccess and onFailure.
     */
    public interface OnLoadDataListener {//纯利润等数据回调
        void onSuccess(String respCode, String respDesc, ArrayList<ChartViewBean> list, String fee, String totalCount, String total, String pureProfit);

        void onFailure(String msg);

        void onFail();

    }

    /**
     * Callback for exportReport, with one method for a parsed reply and one for a network error.
     */
    public interface OnExportListener {//导出邮箱交互

        void onSuccessFul(String code, String msg);
        void onFilured(String msg,Exception e);
    }
}
