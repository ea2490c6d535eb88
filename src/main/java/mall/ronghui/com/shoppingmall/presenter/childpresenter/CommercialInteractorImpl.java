/*
 * Loads the user's authentication list and prepares it for display. LoadDataView posts a
 * CommercialModel with the device ID and stored login ID, without a MAC. On respCode "00", it
 * parses "authenList" into CommercialResultBean items whose card number is cut to its last four
 * characters, and also collects those characters in mList. Both lists go to onSuccess; any other
 * code shows a fixed retry toast and calls onFail, and a network error calls onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.CommercialResultBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.CommercialModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.CommercialInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommercialInteractorImpl implements CommercialInteractor {
    private static final String STATUS_CODE = "00";
    /**
     * This list lives on the interactor instance and is not cleared here. Each successful load
     * therefore appends its card tails after those from earlier loads on the same instance, and
     * the same list object is handed to the listener each time.
     */
    private ArrayList<String> mList = new ArrayList<>();

    @Override
    public void LoadDataView(final Context context, final OnLoadDataListListener onLoadDataListListener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//实例化TelephonyManager对象
        String psn = tm.getDeviceId();//获取设备ID
        CommercialModel model = new CommercialModel();
        model.setTerminalInfo(psn);
        // The stored "local_userid" is sent as the login ID, or an empty string if none is saved.
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));

        OkHttpUtils.post().url("https://app.shoppingmall.example/appserver/requestentry").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadDataListListener.onFailure("load data fail ", e);
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse------->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    // authenList is read before the code check; if it is absent, optString gives
                    // "" and the parse below throws.
                    String authenList = jsonObject.optString("authenList");
                    if (STATUS_CODE.equals(respCode)) {
                        JSONArray jsonArray = new JSONArray(authenList);
                        ArrayList<CommercialResultBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            CommercialResultBean bean = new CommercialResultBean();
                            String ID = js.getString("ID");
                            String bankCardNo = js.getString("bankCardNo");
                            // Keeps the last four characters; for example, "6222021234567890"
                            // gives "7890". A value shorter than four characters makes substring
                            // throw StringIndexOutOfBoundsException, which the JSONException catch
                            // does not handle.
                            String cardLast4 = bankCardNo.substring(bankCardNo.length() - 4);
                            String idNumber = js.getString("idNumber");
                            bean.setID(ID);
                            bean.setBankCardNo(cardLast4);
                            bean.setIdNumber(idNumber);
                            // The same tail is added both to the bean and to the shared mList, so
                            // the two lists grow together during this pass.
                            mList.add(cardLast4);
                            list.add(bean);
                        }
                        // The bean list is new for each call, while the second argument is the
                        // long-lived mList.
                        onLoadDataListListener.onSuccess(list, mList);

                    } else {
                        // The server's respDesc is not shown here; a fixed retry message is used
                        // for every rejection.
                        EventUtil.showToast(context,"请求错误,请重试");
                        onLoadDataListListener.onFail();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body stops here without a callback, so the
                    // presenter's progress indicator stays visible.
                    e.printStackTrace();
                }
            }
        });
    }


    public interface OnLoadDataListListener {
        void onSuccess(ArrayList<CommercialResultBean> list,ArrayList<String> arrayList);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
