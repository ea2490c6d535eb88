/*
 * Sends a request for the trade code given as Type on behalf of the stored user. It reports the
 * server's response code and description, together with that Type, to an OnRequestListener. The
 * call shows a non-cancelable progress dialog, builds an ApplyCodeModel and adds a mac from
 * MacUtil. It then posts the Gson JSON as the form field "data" through OkHttpUtils and parses the
 * reply asynchronously.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.ApplyCodeModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCodeContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCodeContractImpl implements ApplyCodeContract {
    @Override
    public void requestData(final String Type, final Context context,final OnRequestListener listener) {
        LG.e("request","request--->"+Type);
        final MaterialDialog dialog=new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        String url= "https://app.mall.example/appserver/requestentry/";
        String user_number= Preference.getInstance(context).getString("local_userid","");
        ApplyCodeModel model=new ApplyCodeModel();
        model.setLoginID(user_number);
        model.setTerminalInfo(Utils.getTerminalInfo(context));
        model.setTradeCode(Type);
        // The mac is computed after the login id, terminal info and trade code are set and before
        // setMac, so the model handed to MacUtil still has no mac. Changing other fields after
        // this line would make the model that is sent differ from the one passed to MacUtil.
        String mac=MacUtil.getMacKey(model,context);
        model.setMac(mac);
        Gson gson=new Gson();
        OkHttpUtils
                .post()
                .url(url)
                .addParams("data",gson.toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFail();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","ApplyCode----->"+response);
                        // The dialog is dismissed before parsing, so it closes even if the body is
                        // not JSON; in that case no listener method is called.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String respCode=jsonObject.optString("respCode");
                            String respDesc=jsonObject.optString("respDesc");
                            // Type is passed back unchanged so the listener knows which trade code
                            // this reply belongs to when several requests are in flight.
                            listener.onSuccess(respCode,respDesc,Type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
