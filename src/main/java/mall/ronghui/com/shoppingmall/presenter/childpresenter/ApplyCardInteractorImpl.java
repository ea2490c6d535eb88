/*
 * Performs the two server calls of the card application flow. LoadBankList fetches the banks a
 * user can apply to, and Apply submits the applicant's details for a chosen bank and returns a
 * bank URL. Each call reads the stored user id, fills a request model, serializes it with Gson
 * into the form field "data", posts it asynchronously with OkHttpUtils and parses the JSON reply
 * in the callback. A network error in either call shows a toast here instead of reaching the
 * callback interfaces. Only Apply shows its own progress dialog; LoadBankList leaves progress
 * display to its caller.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.ApplyCardModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.BankInfoModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCardInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCardInteractorImpl implements ApplyCardInteractor {
    @Override
    public void Apply(final String phoneNumber, final String realName, final String idNumber, final String id, final Context context, final OnLoadApply onLoadApply) {
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("加载中,请稍后...")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        String url= "https://app.mall.example/appserver/requestentry/";
        String user_number= Preference.getInstance(context).getString("local_userid","");
        ApplyCardModel model=new ApplyCardModel();
        // The agency number is fixed at "000001" for every application.
        model.setAgencyNumber("000001");//合作机构号
        model.setBankId(id);
        // Upper-casing sends a lowercase letter in the ID number, such as x, as X.
        model.setIdNumber(idNumber.toUpperCase());//身份证
        model.setLoginID(user_number);
        model.setPhoneNumber(phoneNumber);
        model.setRealName(realName);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        Gson gson=new Gson();
        OkHttpUtils
                .post()
                .url(url)
                .addParams("data",gson.toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventUtil.showToast(context,"网络错误,请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","onResponse----ApplyCardInteractor---->"+response);
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON.
                        dialog.dismiss();
                       try {
                           JSONObject js=new JSONObject(response);
                           String respCode=js.optString("respCode");
                           // Only respCode "00" counts as success. Any other code, including a
                           // missing one read as "", shows the failure toast, and onLoadApply is
                           // not called.
                           if("00".equals(respCode)){
                               // optString gives "" when bankUrl is absent, and that empty string
                               // is passed on unchanged.
                               String bankUrl=js.optString("bankUrl");
                               onLoadApply.onSuccess(bankUrl);
                           }else {
                               EventUtil.showToast(context,"提交失败,请重试");
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                    }
                });
    }

    @Override
    public void LoadBankList(final Context context, final OnLoadBankList onLoadBankList) {
        String url= "https://app.mall.example/appserver/requestentry/";
        String user_number= Preference.getInstance(context).getString("local_userid","");
        BankInfoModel model=new BankInfoModel();
        model.setLoginID(user_number);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        Gson gson=new Gson();
        OkHttpUtils
                .post()
                .url(url)
                .addParams("data",gson.toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This method shows no progress dialog, so the error path only shows the
                        // toast.
                        EventUtil.showToast(context,"网络错误,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","ApplyCardList-->"+response);
                      try {
                          JSONObject jsonObject=new JSONObject(response);
                          // The array arrives here as a string. optString returns "" when the key
                          // is absent, and the empty check below then leaves the result list
                          // empty.
                          String bankList=jsonObject.optString("list");
                          String respCode=jsonObject.optString("respCode");
                          String respDesc=jsonObject.optString("respDesc");
                          ArrayList<CardListBean> list=new ArrayList<>();
                          if(!TextUtils.isEmpty(bankList))
                          {
                              JSONArray jsonArray=new JSONArray(bankList);
                              // Entries keep the server's order: for two banks the list gets two
                              // CardListBean items, with card_name, number and id copied from
                              // bankName, count and ID.
                              for(int i=0;i<jsonArray.length();i++){
                                  CardListBean bean=new CardListBean();
                                  JSONObject js=jsonArray.getJSONObject(i);
                                  // getString throws JSONException when bankName, ID or count is
                                  // missing from any entry, which abandons the whole list, so
                                  // onLoadBankList is not called at all.
                                  String bankName=js.getString("bankName");
                                  String ID=js.getString("ID");
                                  String count=js.getString("count");
                                  bean.setCard_name(bankName);
                                  bean.setNumber(count);
                                  bean.setId(ID);
                                  list.add(bean);
                              }
                          }
                          // Called with the parsed banks, possibly none, whatever respCode the
                          // server returned, so the caller decides how to treat the code.
                          onLoadBankList.onSuccess(list,respCode,respDesc);
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                    }
                });
    }
}
