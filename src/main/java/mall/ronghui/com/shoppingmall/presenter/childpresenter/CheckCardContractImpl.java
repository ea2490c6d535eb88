/*
 * Checks a bank card number with the server and returns issuer details. RequestCode posts the card
 * number, the saved login ID and the terminal info as JSON. Only a respCode of "00" carries
 * bankNo, cardName and bankName on to the listener. Any other code sends empty strings for those
 * three along with the server's code and description.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.CheckCardModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckCardContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCardContractImpl implements CheckCardContract {

    /**
     * 检查卡号 真伪 以及 发卡行
     *
     * @param card_number 卡号
     * @param context     上下文
     * @param listener   存在不存在 返回信息
     */
    @Override
    public void RequestCode(String card_number, Context context, final RequestListener listener) {
        // Unlike the other requests in this package, no MAC is computed here. The body holds only
        // the three fields set below.
        CheckCardModel model = new CheckCardModel();
        model.setBankCardNo(card_number);//银行卡号
        model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));//用户ID
        model.setTerminalInfo(Utils.getTerminalInfo(context));//终端信息

        OkHttpUtils
                .post()
                .url("https://app.mall-server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "--CheckCard--->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // Only the exact string "00" takes this branch. A missing respCode
                            // reads as "" and falls to the else branch.
                            if ("00".equals(respCode)) {//成功
                                String bank_type = jsonObject.optString("bankNo");//发卡行代码号
                                String card_name = jsonObject.optString("cardName");//卡名字
                                String bank_name = jsonObject.optString("bankName");//发卡行
                                listener.onSuccess(bank_type, card_name, bank_name,respCode,respDesc);
                            } else {
                                // The bank fields are blanked, so callers must look at respCode,
                                // not at empty names, to tell what happened.
                                listener.onSuccess("", "", "",respCode,respDesc);
                            }

                        } catch (JSONException e) {
                            // Unparseable bodies are only printed, and no callback runs.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
