/*
 * Searches merchants by name. Request assembles a CommercialExtendModel with terminal info, the
 * name and the stored login ID, attaches a MAC from MacUtil, and posts it as JSON to the server
 * entry point. The callback parses respCode, respDesc and a translist array into
 * CommercialExtendBean objects and hands them to the RequestListener. It calls onFailure for
 * transport errors or unparseable replies. Each call builds its own result list, so no state is
 * shared between requests.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.CommercialExtendModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchMerchantContract;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMerchantContractImpl implements SearchMerchantContract {
    @Override
    public void Request(String merchants_name, final Context context, final RequestListener listener) {

        CommercialExtendModel model=new CommercialExtendModel();

        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setMerchantName(merchants_name);
        String loginId = Preference.getInstance(context).getString("local_userid", "");
        model.setLoginID(loginId);

        // The MAC is derived after all other fields are filled, then written back into the same
        // model before it is serialized.
        String mac = MacUtil.getMacKey(model, context);
        model.setMac(mac);

        OkHttpUtils
                .post()
                .url("https://api.shop.example/appserver/requestentry/")
                .addParams(
                        "data",
                        new Gson().toJson(model)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body is parsed without an emptiness check; an empty or non-JSON
                            // body raises JSONException and ends in onFailure.
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // A missing translist yields an empty string, which skips parsing and
                            // produces an empty list, with onSuccess still called.
                            String translist = jsonObject.optString("translist");

                            ArrayList<CommercialExtendBean> list=new ArrayList<CommercialExtendBean>();

                            if (!TextUtils.isEmpty(translist)){
                                JSONArray jsonArray=new JSONArray(translist);
                                for (int i=0;i<jsonArray.length();i++){
                                    // Every field below is read with getString or getInt. One
                                    // element lacking any of these keys, or holding a non-numeric
                                    // status, throws and discards the whole result through
                                    // onFailure instead of skipping that item.
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    CommercialExtendBean bean=new CommercialExtendBean();
                                    String userId = js.getString("userId");
                                    String name = js.getString("merchantName");
                                    String registerTime = js.getString("registerTime");
                                    int accountStatus = js.getInt("accountStatus");
                                    String topLevel = js.getString("topLevel");
                                    int photoStatus = js.getInt("photoStatus");
                                    String merchant_id = js.getString("ID");

                                    bean.setAccountStatus(accountStatus);
                                    // Merchants whose name Utils.isNullString rejects get the
                                    // fixed label 未认证 (unverified) instead.
                                    if (Utils.isNullString(name)){
                                        bean.setName("未认证");
                                    }else {
                                        bean.setName(name);
                                    }
                                    bean.setRegisterTime(registerTime);
                                    bean.setTopLevel(topLevel);
                                    bean.setUserId(userId);
                                    bean.setPhotoStatus(photoStatus);
                                    bean.setMerchant_id(merchant_id);

                                    list.add(bean);
                                }

                            }

                            listener.onSuccess(respCode,respDesc,list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure();
                        }


                    }
                });

    }
}
