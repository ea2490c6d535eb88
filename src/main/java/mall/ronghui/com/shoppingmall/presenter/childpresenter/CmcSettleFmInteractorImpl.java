/*
 * Fetches one page of transaction records for the logged-in user and maps them to
 * CommercialPFResultBean items. LoadDataView posts a MAC-signed CommercialSettleModel carrying the
 * login ID, device ID and page. When respCode is "00", it parses the "translist" array, gives each
 * amount a ¥ prefix after Utils.get2PointNum, and passes each time through Utils.getTime. Other
 * codes toast respDesc and call onFail, transport errors call onFailure, and malformed JSON ends
 * with no callback.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.CommercialPFResultBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.CommercialSettleModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcSettleFmInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmcSettleFmInteractorImpl implements CmcSettleFmInteractor {
    /**
     * Any respCode other than this one, including a missing one read as "", goes to the rejection
     * branch.
     */
    private static final String STATUS_CODE="00";

    @Override
    public void LoadDataView(int page, final Context context, final OnLoadDataView onLoadDataView) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//实例化TelephonyManager对象
        String psn = tm.getDeviceId();//获取设备ID
        CommercialSettleModel model=new CommercialSettleModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        model.setTerminalInfo(psn);
        // The page number is sent as text; for example, page 0 becomes "0".
        model.setPage(page+"");

        // The MAC is computed only after the login ID, terminal info and page are set, and is
        // stored last.
        String mackey = MacUtil.getMacKey(model, context);
        model.setMac(mackey);

        OkHttpUtils.post()
                .url("https://app.shoppingmall.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadDataView.onFailure("load data fail",e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----CmcSettleFmInteractorImpl-->"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            // translist is read before the code check but parsed only on success.
                            // If the field is absent it reads as "", and new JSONArray then
                            // throws.
                            String translist = jsonObject.optString("translist");
                            if(STATUS_CODE.equals(respCode)){

                                JSONArray jsonArray = new JSONArray(translist);
                                ArrayList<CommercialPFResultBean> list=new ArrayList<>();
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject js=jsonArray.getJSONObject(i);
                                    CommercialPFResultBean bean=new CommercialPFResultBean();
                                    // Each entry must have both keys; getString throws on a
                                    // missing one and the whole page is abandoned with no
                                    // callback.
                                    String Amount=js.getString("Amount");
                                    String Tradetime=js.getString("Tradetime");
                                    bean.setAmount("¥"+ Utils.get2PointNum(Amount));
                                    // Tradetime is converted by Utils.getTime before display,
                                    // while the amount gets the same ¥ formatting as the profit
                                    // records.
                                    bean.setTradetime(Utils.getTime(Tradetime));
                                    list.add(bean);
                                }
                                // A reply with an empty translist still succeeds, with an empty
                                // list.
                                onLoadDataView.onSuccess(list);

                            }else{
                                String respDesc=jsonObject.optString("respDesc");
                                // The server's respDesc is toasted here, so the presenter's onFail
                                // only has to hide progress.
                                EventUtil.showToast(context,respDesc);
                                onLoadDataView.onFail();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON ends here; neither onSuccess nor a failure
                            // callback runs.
                            e.printStackTrace();
                        }
                    }
                });
    }
    public interface OnLoadDataView {
        void onSuccess(ArrayList<CommercialPFResultBean> list);
        void onFailure(String msg, Exception e);
        void onFail();
    }
}
