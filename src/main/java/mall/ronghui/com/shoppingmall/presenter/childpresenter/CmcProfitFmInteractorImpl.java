/*
 * Loads one page of records for the logged-in user and turns them into WithDrawRecordBean items.
 * LoadDataView posts a MAC-signed CardEarningsModel carrying the login ID, device ID, txType "0"
 * and the page. When respCode is "00", it parses the "list" array into beans with a ¥-prefixed
 * amount. Other codes show respDesc as a toast and call onFail, transport errors call onFailure,
 * and every result arrives asynchronously after LoadDataView returns.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.CardEarningsModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcProfitFmInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家收益对象
 */
public class CmcProfitFmInteractorImpl implements CmcProfitFmInteractor {
    /**
     * The response code that marks a successful query; any other value, including an absent one,
     * is handled as a rejection.
     */
    private static final String STATUS_CODE = "00";

    @Override
    public void LoadDataView(int page, final Context context, final OnLoadDataView onLoadDataView) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//实例化TelephonyManager对象
        String psn = tm.getDeviceId();//获取设备ID
        CardEarningsModel model = new CardEarningsModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(psn);
        model.setTxType("0");
        // The page is sent as a string; for example, page 2 becomes "2".
        model.setPage(page + "");
        // The MAC is taken from the model once all the other fields are filled in, then stored in
        // it.
        String mackey = MacUtil.getMacKey(model, context);
        model.setMac(mackey);

        OkHttpUtils.post().url("https://app.shoppingmall.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadDataView.onFailure("Load Data Fail", e);
            }

            @Override
            public void onResponse(String response, int id) {

                LG.e("onResponse", "onResponse----CmcProfitInteractorImpl---->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    // A missing respCode becomes "" through optString, so it takes the else
                    // branch.
                    if (STATUS_CODE.equals(respCode)) {
                        String list = jsonObject.optString("list");
                        // optString returns the array's JSON text, which is parsed back here. If
                        // "list" is absent, the "" value makes new JSONArray throw, which ends in
                        // the catch with no callback.
                        JSONArray jsonArray = new JSONArray(list);
                        ArrayList<WithDrawRecordBean> arrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            WithDrawRecordBean bean = new WithDrawRecordBean();
                            // getString throws if any record lacks one of these four keys, and
                            // that abandons the whole page without a callback.
                            String ApplyMoney = js.getString("ApplyMoney");
                            String ApplyDate = js.getString("ApplyDate");
                            String TermSerno = js.getString("TermSerno");
                            String BalanceFlag = js.getString("BalanceFlag");
                            bean.setApplyDate(ApplyDate);
                            // The amount is reformatted by Utils.get2PointNum and prefixed with ¥;
                            // the other three fields are stored as received.
                            bean.setApplyMoney("¥" + Utils.get2PointNum(ApplyMoney));
                            bean.setBalanceFlag(BalanceFlag);
                            bean.setTermSerno(TermSerno);
                            arrayList.add(bean);
                        }
                        // An empty array still reaches onSuccess, as an empty list.
                        onLoadDataView.onSuccess(arrayList);

                    } else {
                        String respDesc=jsonObject.optString("respDesc");
                        // The server's description is shown to the user before onFail, which
                        // itself carries no message.
                        EventUtil.showToast(context,respDesc);
                        onLoadDataView.onFail();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON stops here, so the presenter never hides its
                    // progress indicator.
                    e.printStackTrace();
                }
            }
        });
    }

    //返回数据接口
    public interface OnLoadDataView {
        void onSuccess(ArrayList<WithDrawRecordBean> list);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
