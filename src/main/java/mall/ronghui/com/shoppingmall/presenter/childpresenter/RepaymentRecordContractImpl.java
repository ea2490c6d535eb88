/*
 * Fetches the repayment record list for one credit card and reports it through RequestListener.
 * Request fills a RepaymentRecordModel with the login ID from preferences, the terminal info and
 * the card number. It attaches a MAC and posts the model's JSON as the data form field. There is
 * no dialog here; RepaymentRecordPresenterImpl shows and hides its own progress indicator, so
 * failures must reach the listener too.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.RepaymentRecordModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentRecordContract;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentRecordContractImpl implements RepaymentRecordContract {

    @Override
    public void Request(String card_number, final Context context, final RequestListener listener) {

        RepaymentRecordModel recordModel = new RepaymentRecordModel();
        recordModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        recordModel.setTerminalInfo(Utils.getTerminalInfo(context));
        recordModel.setCreditCardNo(card_number);
        // The MAC is computed after all fields are set, so new fields go above this line.
        String MacCode = MacUtil.getMacKey(recordModel,context);
        recordModel.setMac(MacCode);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(recordModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure, onFail lets the presenter hide its progress
                        // indicator.
                        listener.onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","---还款记录查询--->"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // A missing list yields an empty string, which getRepaymentRecordData
                            // still receives.
                            String list = jsonObject.optString("list");
                            //解析数据,传回给View做UI更新
                            ArrayList<RepaymentRecordBean> mList = JsonUtils.getRepaymentRecordData(list);

                            listener.onSuccess(respCode,respDesc,mList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike the other request classes, a parse error here also reports
                            // onFail, so the progress indicator does not stay visible after a
                            // malformed reply.
                            listener.onFail();
                        }
                    }
                });
    }
}
