/*
 * Loads the merchants linked to the logged-in user. LoadDataBinding builds a request with the
 * stored user id and terminal info, adds a MAC and posts it as JSON. Each entry of the response's
 * translist array becomes a CommercialExtendBean. The finished list goes to
 * OnLoadDataListener.onSuccess together with respCode and respDesc. Transport errors go to
 * onFailure along with the exception.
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
import mall.ronghui.com.shoppingmall.presenter.contract.CmcExtendInteractor;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmcExtendInteractorImpl implements CmcExtendInteractor {

    /**
     * Callbacks the presenter implements. onSuccess always receives a list object, which is empty
     * rather than null when the server sends no records.
     */
    public interface OnLoadDataListener{

        void onSuccess(ArrayList<CommercialExtendBean> list, String respCode, String respDesc);

        void onFailure(String msg, Exception e);

        void onFail();
    }


    @Override
    public void LoadDataBinding(final Context context, final CmcExtendInteractorImpl.OnLoadDataListener dataListener) {


        CommercialExtendModel mCmcExModel=new CommercialExtendModel();
        mCmcExModel.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        mCmcExModel.setTerminalInfo(Utils.getTerminalInfo(context));
        // getMacKey receives the model after the login id and terminal info are set. The result is
        // stored back into the same model before serialization.
        String mac= MacUtil.getMacKey(mCmcExModel,context);
        mCmcExModel.setMac(mac);


        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(mCmcExModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        dataListener.onFailure("load binding fail",e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LG.e("onResponse", "onResponse--- CmcExtendInteractor--->" + response);

                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");

                            // optString yields an empty string when translist is absent, which the
                            // check below treats as "no records".
                            String translist=jsonObject.optString("translist");

                            // Created before the emptiness check, so onSuccess gets a list even
                            // when nothing is parsed; the presenter uses its size to decide on the
                            // empty view.
                            ArrayList<CommercialExtendBean> list = new ArrayList<>();

                            if (!TextUtils.isEmpty(translist)){

                                JSONArray jsonArray=new JSONArray(translist);

                                for(int i=0;i<jsonArray.length();i++){


                                    // getString and getInt require every key to be present. One
                                    // missing field, or a status that cannot be read as an int,
                                    // throws JSONException, which stops parsing of the whole
                                    // response and jumps to the catch below.
                                    JSONObject js=jsonArray.getJSONObject(i);

                                    CommercialExtendBean bean=new CommercialExtendBean();

                                    String userId=js.getString("userId");
                                    String name=js.getString("merchantName");
                                    String registerTime=js.getString("registerTime");
                                    int accountStatus=js.getInt("accountStatus");
                                    String topLevel=js.getString("topLevel");
                                    int photoStatus=js.getInt("photoStatus");
                                    // The server's "ID" key is stored as merchant_id, kept apart
                                    // from userId.
                                    String merchant_id=js.getString("ID");

                                    bean.setAccountStatus(accountStatus);

                                    // When Utils.isNullString reports the name as empty, a fixed
                                    // placeholder label is stored instead.
                                    if (Utils.isNullString(name)){
                                        bean.setName("未认证");
                                    }else{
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

                            dataListener.onSuccess(list,respCode,respDesc);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
