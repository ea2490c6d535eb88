/*
 * Submits card details for quick payment and returns the server's reply through OnLoadQuickPay.
 * Payment shows a blocking dialog and fills a BindingCardModel with the card number, phone, CVN2,
 * expiry, terminal info and stored login ID. It attaches a MAC and posts the JSON as the data form
 * field. On a network error it shows a toast itself instead of calling the listener; on a reply it
 * parses the JSON and calls onSuccess.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.BindingCardModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickPaymentInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:快捷到账向合同层实现类
 */
public class QuickPmInteractorImpl implements QuickPaymentInteractor {



    @Override
    public void Payment(final String bankCardNo, final String cardNo, String phone, String cvn, String period, final Context context, final OnLoadQuickPay onLoadQuickPay) {

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();


        BindingCardModel cardModel = new BindingCardModel();
        cardModel.setBankCardNo(bankCardNo);
        cardModel.setTerminalInfo(Utils.getTerminalInfo(context));
        cardModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        cardModel.setPayerPhone(phone);
        cardModel.setCvn2(cvn);
        cardModel.setExpired(period);
        // The MAC is taken after every field is set, so new fields belong above this line.
        String MacCode = MacUtil.getMacKey(cardModel,context);
        cardModel.setMac(MacCode);


        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(cardModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No listener method is called here, so the presenter is not told about
                        // the failure; the toast is the only feedback.
                        EventUtil.showToast(context,"网络错误,请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LG.e("onResponse","onResponse----QuickPayment--->"+response);
                        // The dialog is closed before parsing, so it is gone even when the JSON
                        // cannot be parsed.
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            String url = jsonObject.optString("respDesc");
                            // terminalInfo from the reply goes into the fourth onSuccess argument,
                            // which QuickPmPresenterImpl names prompt.
                            String terminalInfo = jsonObject.optString("terminalInfo");
                            onLoadQuickPay.onSuccess(url,respCode,respDesc,terminalInfo,cardNo);


                        } catch (JSONException e) {
                            // A malformed body ends here with no callback to onLoadQuickPay.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
