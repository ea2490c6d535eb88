/*
 * Sends two password requests, each behind a blocking progress dialog: one for an account the
 * caller supplies and one for the user id stored in preferences. Both build a FindPswModel with
 * transaction code A011, post it as a Gson JSON form field named data, and read respCode and
 * respDesc from the reply. They differ in where the login id comes from and in which listener gets
 * the result: OnRequestListener for FindPsw and OnRequestCheckListener for modificationPsw.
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
import mall.ronghui.com.shoppingmall.presenter.contract.FindPswContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswContractImpl implements FindPswContract {

    @Override
    public void FindPsw(String account, String psw, final Context context, final OnRequestListener listener) {

        // Non-cancelable spinner that is dismissed in whichever callback runs.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        FindPswModel model = new FindPswModel();
        model.setLoginPwd(psw);
        // This is the same transaction code as modificationPsw. The two requests differ only in
        // where the login id comes from.
        model.setTxndir("A011");
        model.setLoginID(account);
        model.setTerminalInfo(Utils.getTerminalInfo(context));

        OkHttpUtils.post()
                .url("https://app.mall.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        // Dismissal comes before notifying, so the dialog is gone before the
                        // listener reacts.
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "---FinsPsw--->" + response);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("respCode");
                            String message = jsonObject.optString("respDesc");

                            // Any respCode, success or not, is passed on unchanged, and missing
                            // keys arrive as empty strings.
                            listener.onSuccess(code, message);
                        } catch (JSONException e) {
                            // A non-JSON reply only prints a stack trace, and the listener hears
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void modificationPsw(String psw, final Context context, final OnRequestCheckListener checkListener) {

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        FindPswModel model = new FindPswModel();
        model.setLoginPwd(psw);
        model.setTxndir("A011");
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(context));

        OkHttpUtils.post()
                .url("https://app.mall.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        checkListener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "---FindPsw--->" + response);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("respCode");
                            String message = jsonObject.optString("respDesc");

                            // The reply goes to the check listener's onSuccessFul rather than
                            // onSuccess, which lets the presenter route the two flows to different
                            // view methods.
                            checkListener.onSuccessFul(code, message);
                        } catch (JSONException e) {
                            // As in FindPsw, an unparsable reply ends here with no listener call.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
