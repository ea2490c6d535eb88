/*
 * Looks up bank entries for a province, city and card number by posting a JSON-encoded
 * SearchBankModel to the app server entry point and parsing the reply. Request fills the model
 * from its arguments plus the stored login ID and terminal info, then sends it asynchronously. The
 * OkHttp callback parses respCode, respDesc and a list of strings and reports through
 * onRequestListener. The parsed strings go into the mList field, which is shared across calls on
 * the same instance.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.SearchBankModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchBankContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBankContractImpl implements SearchBankContract {

    /**
     * Reused for every response: it is cleared and refilled before each onSuccess, so a list a
     * listener received earlier changes when a later response arrives on this instance.
     */
    private ArrayList<String> mList = new ArrayList<String>();

    @Override
    public void Request(String provinces, String city,String card_number,final  Context context,final onRequestListener listener) {
        LG.e("request","request--->"+provinces+"---"+city+"----"+card_number);
        SearchBankModel model=new SearchBankModel();
        // Falls back to an empty login ID when nothing was stored under local_userid.
        String loginID = Preference.getInstance(context).getString("local_userid", "");
        model.setLoginID(loginID);
        model.setBankCardNo(card_number);
        model.setBankCity(city);
        model.setBankProv(provinces);
        model.setTerminalInfo(Utils.getTerminalInfo(context));

        // The whole model travels as one form field named data holding its Gson JSON; the reply
        // arrives later in the callbacks below.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/appserver/requestentry/")
                .addParams(
                        "data",
                        new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","------>"+response);
                        String respCode="";
                        // An empty body counts as failure without any attempt to parse it.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                 respCode = jsonObject.optString("respCode");
                                String respDesc = jsonObject.optString("respDesc");
                                // A missing list key defaults to "[]", so the loop runs zero times
                                // and onSuccess still fires with an empty list; for example
                                // {"respCode":"00"} yields code 00, an empty description and no
                                // items.
                                String list = jsonObject.optString("list", "[]");
                                JSONArray jsonArray=new JSONArray(list);
                                mList.clear();
                                for (int i=0;i<jsonArray.length();i++){
                                    // Each element is stored via toString, so nested objects
                                    // arrive as their JSON text.
                                    mList.add(jsonArray.get(i).toString());
                                }
                                listener.onSuccess(respCode,respDesc,mList);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON, or a list value that is not a JSON array, ends
                                // in onFailure rather than a partial result.
                                listener.onFailure();
                            }

                        } else {
                            listener.onFailure();
                        }
                    }


                });
    }

}
