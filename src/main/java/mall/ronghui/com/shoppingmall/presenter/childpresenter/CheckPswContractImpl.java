/*
 * Checks the user's password with the server. It first shows a blocking progress dialog. It then
 * builds a request from the stored user id, terminal info and a digest of the password, and posts
 * it as JSON in a single "data" form field. The response's respCode and respDesc go to the
 * listener, and a transport error goes to onFail. The dialog is dismissed on both of these paths.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.FindPswModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckPasswordContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPswContractImpl implements CheckPasswordContract {


    @Override
    public void Request(String psw, final Context context, final CheckPasswordContract.RequestListener listener) {

        // The dialog is not cancelable, so the user cannot close it; only the network callbacks
        // below dismiss it.
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("加载中,请稍后...")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

       FindPswModel model=new FindPswModel();
        model.setTxndir("A012");
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        // The digest input is the stored user id, then this model's send time, then the plain
        // password, joined with no separator: id "u1", send time "t9" and password "pw" give
        // "u1t9pw". The send time is read from the same model that is serialized below, so the
        // hashed value and the sent field come from one object. With no stored id the empty
        // default is used.
        model.setLoginPwd(Utils.getMD5Str(Preference.getInstance(context).getString("local_userid","")+model.getSendTime()+psw));
        model.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        OkHttpUtils.post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        listener.onFail();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse=---CheckPsw-->" + response);

                        // Dismissed before parsing, so the dialog closes even when the body is not
                        // valid JSON.
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // optString returns an empty string for a missing key, so a JSON body
                            // without these fields still reaches onSuccess, with empty strings.
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");
                            listener.onSuccess(respCode,respDesc);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }
}
