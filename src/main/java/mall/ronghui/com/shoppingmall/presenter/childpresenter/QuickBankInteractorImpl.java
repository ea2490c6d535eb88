/*
 * Loads the user's saved quick-payment bank cards. LoadDataList posts a signed QuickBankModel as
 * JSON in the form field "data". It then parses the reply's translist array into
 * QuickBankResultBean items, decrypting each card number with a key derived from two stored
 * preference values. The listener receives the list on success, and receives onFailure on a
 * network error or any JSONException.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.QuickBankResultBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.QuickBankModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickBankInteractor;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickBankInteractorImpl implements QuickBankInteractor {
    /**
     * Replaced with a new list on each response and handed to the listener, so it only holds the
     * cards from the latest reply.
     */
    private ArrayList<QuickBankResultBean> mArrayList;
    /**
     * Receives the result of each card-number decode inside the loop and is copied into the bean
     * being built.
     */
    private String cardNo;
    public QuickBankInteractorImpl() {
    }


    @Override
    public void LoadDataList(Context context, final OnLoadDataListListener loadDataListListener) {
        final QuickBankModel model = new QuickBankModel();
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The local_mackey and local_tmk values are read before the request and used in the
        // callback to build the card-number decryption key.
        String key = Preference.getInstance(context).getString("local_mackey", "");
        String initkey = Preference.getInstance(context).getString("local_tmk", "");
        // The mac is computed after the login ID and terminal info are set on the model.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);
        final String user = new Gson().toJson(model);
        final String url = "https://app.shop.example/appserver/requestentry/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("data", user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error is logged before the listener is told.
                        LG.e("onError", "onError---->" + e.toString());
                        loadDataListListener.onFailure("load failure", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse--bankImpl-/>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            mArrayList = new ArrayList<QuickBankResultBean>();
                            String TranList = jsonObject.optString("translist");
                            // A missing or empty translist skips parsing, so onSuccess still runs
                            // with an empty list. For example, a reply with only respCode and
                            // respDesc yields zero cards.
                            if (!TextUtils.isEmpty(TranList)) {
                                // A translist of "[]" parses to a zero-length array, and the loop
                                // body never runs.
                                JSONArray jsonArray = new JSONArray(TranList);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    QuickBankResultBean bean = new QuickBankResultBean();
                                    // getString throws JSONException when a key is missing. An
                                    // entry lacking cardno, status, bankName, cardName, bankCode
                                    // or payerPhone therefore aborts the whole list and ends in
                                    // onFailure.
                                    String cardno = js.getString("cardno");
                                    try {
                                        // The decryption key is rebuilt for each entry:
                                        // DESUtil.decrypt3 is applied to the stored mac key and
                                        // tmk, and the result is converted by bcd2Str before
                                        // DES3.decode uses it. Exceptions here are caught, so the
                                        // remaining fields of the entry are still read.
                                        cardNo = DES3.decode(cardno, DESUtil.bcd2Str(DESUtil.decrypt3(key, initkey)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String status = js.getString("status");
                                    String bankName = js.getString("bankName");
                                    // cardName from the reply is stored as the bean's bank type,
                                    // and payerPhone as its phone.
                                    String bankType = js.getString("cardName");
                                    String bankCode = js.getString("bankCode");
                                    String phone = js.getString("payerPhone");
                                    bean.setCardno(cardNo);
                                    bean.setStatus(status);
                                    bean.setBankName(bankName);
                                    bean.setBankType(bankType);
                                    bean.setBankCode(bankCode);
                                    bean.setPhone(phone);
                                    mArrayList.add(bean);
                                }
                            }
                            // This runs after the loop completes, so the listener receives every
                            // parsed entry at once.
                            loadDataListListener.onSuccess(mArrayList, respCode, respDesc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is reported like a network failure, and no partial
                            // list is delivered.
                            loadDataListListener.onFailure("load failure", e);
                        }
                    }
                });
    }

    /**
     * Callback contract for the card list. onSuccess carries the decoded cards with the reply's
     * respCode and respDesc.
     */
    public interface OnLoadDataListListener {
        void onSuccess(ArrayList<QuickBankResultBean> arrayList, String respCode, String respDesc);

        void onFail();

        void onFailure(String msg, Exception e);
    }
}
