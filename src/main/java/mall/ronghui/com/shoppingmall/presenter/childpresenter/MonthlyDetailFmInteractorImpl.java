/*
 * Loads one page of transaction records for a pay channel and trade date. LoadRecordData fills a
 * MonthlyDetailFmModel from the arguments, the saved login id and the terminal info, then adds a
 * mac and posts it as JSON. The reply's "list" string is turned into MonthlyDetailFmBean objects
 * by JsonUtils and returned to the OnLoadDataListener together with respCode and respDesc. Unlike
 * the other interactors, this one shows no dialog of its own.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyDetailFmBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.MonthlyDetailFmModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailFmInteractor;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间点详情界面数据交互(Fragment)
 */
public class MonthlyDetailFmInteractorImpl implements MonthlyDetailFmInteractor {

    @Override
    public void LoadRecordData(String payChannelType, int page, String tradeDate,Context context,final OnLoadDataListener listener) {
        MonthlyDetailFmModel model = new MonthlyDetailFmModel();
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The page number is sent as a string, for example page 2 becomes "2".
        model.setPage(page + "");
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setPayChannel(payChannelType);
        model.setTradeDate(tradeDate);
        // The mac is computed after every other field is set, as the last change to the model.
        model.setMac(MacUtil.getMacKey(model, context));
        OkHttpUtils.post()
                .url("https://app.mallgateway.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Passes a fixed tag and the OkHttp exception, so the listener can log or
                        // show the error.
                        listener.onFailure("monthly detail Fm", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse--MonthlyDetailFm-->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            String dataList = jsonObject.optString("list");
                            // A missing "list" arrives here as "", and JsonUtils decides what that
                            // yields.
                            ArrayList<MonthlyDetailFmBean> monthlyList = JsonUtils.MonthlyJsonBeans(dataList);
                            listener.onSuccess(monthlyList, respCode, respDesc);
                        } catch (JSONException e) {
                            // A JSON error only prints, so the listener gets no callback for that
                            // reply.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Callback for record pages; onFail is part of the contract, but this class calls only
     * onSuccess and onFailure.
     */
    public interface OnLoadDataListener {
        void onSuccess(ArrayList<MonthlyDetailFmBean> list, String respCode, String respDesc);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
