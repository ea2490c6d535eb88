/*
 * Fetches withdrawal records for a trade date. Request builds a WithDrawRecordModel with terminal
 * info, the stored login ID and the date, attaches a MAC and posts it as JSON. The callback reads
 * respCode, respDesc, total and list. It turns list into WithDrawDetailBean objects via
 * JsonUtils.RecordDetail and passes total through Utils.get2PointNum before calling onSuccess.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.WithDrawRecordModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawRecordContract;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawRecordContractImpl implements WithDrawRecordContract {

    @Override
    public void Request(String time, final Context context, final onRequestListener listener) {
        WithDrawRecordModel model=new WithDrawRecordModel();

        model.setTerminalInfo(Utils.getTerminalInfo(context));
        String loginId = Preference.getInstance(context).getString("local_userid", "");
        model.setLoginID(loginId);
        model.setTradeDate(time);

        // The MAC is taken from the fully populated model, then stored back into it.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);
        OkHttpUtils
                .post()
                .url("https://api.shop.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only transport errors reach onFailure.
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","WithDrawRecord---->"+response);

                        // An empty body triggers no callback at all, so the listener hears nothing
                        // for that request.
                        if (!TextUtils.isEmpty(response)){
                            String respCode="";
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                 respCode = jsonObject.optString("respCode");
                                String respDesc = jsonObject.optString("respDesc");
                                String profitTotal = jsonObject.optString("total");
                                // A missing list key gives an empty string, which is passed to
                                // JsonUtils.RecordDetail unchanged.
                                String list = jsonObject.optString("list");

                                ArrayList<WithDrawDetailBean> mList= JsonUtils.RecordDetail(list);


                                listener.onSuccess(respCode,respDesc,Utils.get2PointNum(profitTotal),mList);

                            } catch (JSONException e) {
                                // A JSONException is only printed; no listener method runs, so the
                                // view's progress stays as it was.
                                e.printStackTrace();
                            }

                        }

                    }
                });

    }


}
