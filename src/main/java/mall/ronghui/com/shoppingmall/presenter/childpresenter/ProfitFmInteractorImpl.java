/*
 * Fetches one page of profit records from the app server and turns them into ProfitResultBean
 * items for the listener. The request model carries the stored login ID, the device ID and the
 * page number as text, and it is sent as a Gson-encoded "data" parameter. When respCode is "00",
 * the "list" array is mapped item by item, and each amount is formatted by Utils.get2PointNum with
 * a ¥ prefix. Any other code shows respDesc in a toast and calls onFail, and network errors reach
 * onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.ProfitResultBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.ProfitRecordModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ProfitFmInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitFmInteractorImpl  implements ProfitFmInteractor{
    /**
     * Only this respCode value selects the list-parsing path; every other value, including "" for
     * a missing code, goes to the toast and onFail branch.
     */
    private static final String STATUS_CODE = "00";

    @Override
    public void LoadDataList(int page, final Context context,final OnLoadDataListener listener) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();

        final ProfitRecordModel model = new ProfitRecordModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        model.setTerminalInfo(psn);
        // The page is sent as decimal text, so page 2 becomes "2".
        model.setPage(page+"");

        OkHttpUtils.post()
                .url("https://app.mallserver.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                          // Only transport-level failures come here; errors reported by the server
                          // go through onFail below.
                          listener.onFailure("Load data failure",e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","onResponse-----ProfitFmInteractor----->"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            if(STATUS_CODE.equals(respCode)){

                                // "list" is read as a string and then reparsed, so a missing key
                                // yields "", new JSONArray("") throws, and the catch block is
                                // taken.
                                String list = jsonObject.optString("list");
                                JSONArray jsonArray = new JSONArray(list);
                                ArrayList<ProfitResultBean> arraylist = new ArrayList<>();
                                for (int i = 0;i<jsonArray.length();i++){
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    ProfitResultBean bean  = new ProfitResultBean();

                                    // getString throws if either key is absent, which abandons the
                                    // whole page and not just that one item.
                                    String amount = js.getString("amount");
                                    String create_time = js.getString("create_time");

                                    // The bean holds display text, the formatted amount with a
                                    // leading ¥, rather than a number.
                                    bean.setAmount("¥"+Utils.get2PointNum(amount));
                                    bean.setCreate_time(create_time);
                                    arraylist.add(bean);

                                }
                                // An empty array from the server still produces a call to
                                // onSuccess, with an empty list.
                                listener.onSuccess(arraylist);
                            }else {
                                String respDesc = jsonObject.optString("respDesc");
                                EventUtil.showToast(context,respDesc);
                                listener.onFail();
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed and no listener method runs, so the
                            // caller is not told.
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Callback contract with three outcomes: onSuccess with the parsed page, onFailure for
     * transport errors, and onFail for a respCode other than "00".
     */
    public interface OnLoadDataListener {
        void onSuccess(ArrayList<ProfitResultBean> lists);
        void onFailure(String msg, Exception e);
        void onFail();
    }
}
