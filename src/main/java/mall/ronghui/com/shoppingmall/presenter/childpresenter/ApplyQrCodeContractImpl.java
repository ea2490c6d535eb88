/*
 * Fetches the list of payment channels the stored user can open for a given qualification type and
 * returns them as T1ResultBean items. loadDataList builds a QrCodePayModel from the user id, the
 * terminal info and the type as trade code, and adds a mac from MacUtil. It posts the model's Gson
 * JSON as the form field "data" and parses the asynchronous reply. Results and network failures go
 * to the nested OnLoadDataListListener, which ApplyQrCodePresenterImpl implements.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.T1ResultBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.QrCodePayModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyQrCodeContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyQrCodeContractImpl implements ApplyQrCodeContract {

    @Override
    public void loadDataList(final Context mContext,String PayQualificationType,final OnLoadDataListListener listener) {
        LG.e("loaddataList","type-->"+PayQualificationType);
        //获取userid
        String user_number= Preference.getInstance(mContext).getString("local_userid","");
        QrCodePayModel bean=new QrCodePayModel();
        bean.setLoginID(user_number);
        bean.setTerminalInfo(Utils.getTerminalInfo(mContext));
        bean.setTradeCode(PayQualificationType);
        // The mac is taken after the other fields are set and before setMac stores it on the same
        // bean.
        String mackey=MacUtil.getMacKey(bean,mContext);
        bean.setMac(mackey);
        String url= "https://app.mall.example/appserver/requestentry/";
        Gson gson=new Gson();
        String data=gson.toJson(bean);
        OkHttpUtils
                .post()
                .url(url)
                .addParams("data",data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This call shows no dialog, so the error path only notifies the listener.
                        listener.onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","onResponse----ApplyQrCode---->"+response);
                       try {
                           JSONObject jsonObject=new JSONObject(response);
                           // translist is read as a string, "" when absent, and only a non-empty
                           // value is parsed as a JSON array.
                           String TransList=jsonObject.optString("translist");
                           String respCode=jsonObject.optString("respCode");
                           String respDesc=jsonObject.optString("respDesc");
                           ArrayList<T1ResultBean> list=new ArrayList<>();
                           if(!TextUtils.isEmpty(TransList))
                           {
                               JSONArray jsonArray=new JSONArray(TransList);
                               for(int i=0;i<jsonArray.length();i++)
                               {
                                   JSONObject js=jsonArray.getJSONObject(i);
                                   T1ResultBean bean=new T1ResultBean();
                                   // Code, Rate and PayChannelName are each required. If one is
                                   // missing, getString throws JSONException, which drops the
                                   // whole reply without calling the listener.
                                   String Code=js.getString("Code");
                                   String Rate=js.getString("Rate");
                                   String PayChannelName=js.getString("PayChannelName");
                                   bean.setCode(Code);
                                   bean.setRate(Rate);
                                   bean.setPayChannelName(PayChannelName);
                                   list.add(bean);
                               }
                           }
                           // Reached with an empty list when translist is absent, whatever the
                           // respCode, which leaves the code check to the listener.
                           listener.onSuccess(list,respCode,respDesc);
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                    }
                });
    }

    /**
     * Callback contract for loadDataList: onSuccess carries the parsed channels plus the raw
     * respCode and respDesc, and onFail signals a network error.
     */
    public interface OnLoadDataListListener{
        void onSuccess(ArrayList<T1ResultBean> list,String respCode,String respDesc);
        void onFail();
    }
}
