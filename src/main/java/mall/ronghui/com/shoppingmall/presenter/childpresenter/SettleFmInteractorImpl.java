/*
 * Loads one page of withdrawal records and maps them to WithDrawRecordBean items. The request uses
 * a CardEarningsModel with the device ID, transaction type "1", the stored login ID and the page,
 * signed with a MAC and posted as a Gson "data" parameter. When respCode is "00", the "list" array
 * is mapped item by item, while any other code shows a fixed toast and calls onFail. A parse error
 * and a network error both call onFailure.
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
import mall.ronghui.com.shoppingmall.presenter.contract.SettleFmInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettleFmInteractorImpl implements SettleFmInteractor {
    /**
     * Only this respCode leads to parsing; a missing code reads as "" from optString and takes the
     * failure branch.
     */
    private static final String STATUS_CODE =  "00";
    @Override
    public void LoadDataList(int page,final Context context,final OnLoadDataListListener listener) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();

        final CardEarningsModel cardEarningsModel = new CardEarningsModel();
        cardEarningsModel.setTerminalInfo(psn);
        //设置类型（1:提现）
        cardEarningsModel.setTxType("1");
        cardEarningsModel.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        // 加载的页面
        cardEarningsModel.setPage(page+"");

        // The MAC is computed from the filled model and then stored in it.
        String mackey = MacUtil.getMacKey(cardEarningsModel,context);
        cardEarningsModel.setMac(mackey);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(cardEarningsModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This calls the same listener method, with the same message, as the
                        // parse-error path below.
                        listener.onFailure("Load data list failure", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----SettleFmInteractor---->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            if (STATUS_CODE.equals(respCode)) {
                                // A missing "list" key gives "", and new JSONArray("") throws, so
                                // the reply goes to onFailure.
                                String list = jsonObject.optString("list");
                                JSONArray jsonArray = new JSONArray(list);
                                ArrayList<WithDrawRecordBean> arrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    WithDrawRecordBean bean = new WithDrawRecordBean();

                                    // getString throws on any absent key, so one incomplete item
                                    // fails the whole page through the catch block.
                                    String ApplyMoney = js.getString("ApplyMoney");
                                    String ApplyDate = js.getString("ApplyDate");
                                    String TermSerno = js.getString("TermSerno");
                                    String BalanceFlag = js.getString("BalanceFlag");

                                    bean.setApplyDate(ApplyDate);
                                    // The money is stored as display text, ¥ followed by the
                                    // get2PointNum result, while the date, serial and flag are
                                    // stored exactly as received.
                                    bean.setApplyMoney("¥" + Utils.get2PointNum(ApplyMoney));
                                    bean.setBalanceFlag(BalanceFlag);
                                    bean.setTermSerno(TermSerno);
                                    arrayList.add(bean);

                                }

                                // An empty array still reaches onSuccess, as an empty list.
                                listener.onSuccess(arrayList);
                            } else {
                                // The toast text is fixed here; the server's respDesc is not
                                // shown.
                                EventUtil.showToast(context,"请求错误,请重试");
                                listener.onFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors reach the listener here, so the presenter hides its
                            // progress indicator even for a malformed reply.
                            listener.onFailure("Load data list failure", e);
                        }

                    }
                });

    }

    /**
     * Callback contract; this class calls all three of its methods.
     */
    public interface OnLoadDataListListener {
        void onSuccess(ArrayList<WithDrawRecordBean> lists);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
