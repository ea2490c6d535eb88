/*
 * Runs three credit-card requests: reading the user's card list, removing a card, and setting a
 * card's date. Each method shows a progress dialog and fills a request model with the login ID
 * from preferences and the terminal info. It attaches a MAC computed from that model and posts the
 * model's JSON as the data form field to the same entry URL. Each reply is parsed for respCode,
 * respDesc and a list string, which JsonUtils.getCreditCardData turns into CardItem objects before
 * the matching listener is called, so every successful reply hands back a card list.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.PublicModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.RemoveCardModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.SettingDateModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentCardContract;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentCardContractImpl implements RepaymentCardContract {

    /**
     * Arguments arrive as date, then card_no; RepaymentCardPresenterImpl.SettingDate reorders its
     * own arguments to match.
     */
    @Override
    public void SettingDateResult(String date, String card_no,final Context context, final SettingDateListener listener) {

        // The back key can close this dialog but a touch outside cannot; closing it does not
        // cancel the request, so the listener is still called later.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        SettingDateModel dateModel = new SettingDateModel();
        dateModel.setCreditCardNo(card_no);
        dateModel.setTerminalInfo(Utils.getTerminalInfo(context));
        dateModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        // The date is sent as tradeDate exactly as given, with no format check here.
        dateModel.setTradeDate(date);
        // The MAC is computed only after all fields are set, so keep any added fields above this
        // call.
        String MacCode = MacUtil.getMacKey(dateModel,context);
        dateModel.setMac(MacCode);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(dateModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure goes to onShowFail, the setting-date failure hook, not to the
                        // other listeners' failure methods.
                        listener.onShowFail();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","---设置日期--->" + response);
                        // The dialog is closed before parsing so a malformed body cannot leave it
                        // showing.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // optString gives an empty string when list is absent, and that value
                            // is still handed to getCreditCardData.
                            String list = jsonObject.optString("list");

                            ArrayList<CardItem> cardItems = JsonUtils.getCreditCardData(list, context);
                            listener.onSuccessResult(respCode,respDesc,cardItems);
                        } catch (JSONException e) {
                            // On a parse error no listener method runs, so the view is not
                            // updated.
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void RemoveCardResult(String card_no, final Context context,final RemoveCardListener listener) {

        // Same cancel rules as the date dialog: the back key closes it, and the request continues
        // regardless.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();


        // Only the card number identifies the card to remove; the list in the reply is passed on
        // through onSuccessFul.
        RemoveCardModel removeCardModel = new RemoveCardModel();
        removeCardModel.setCreditCardNo(card_no);
        removeCardModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        removeCardModel.setTerminalInfo(Utils.getTerminalInfo(context));
        //Mac
        String MacCode = MacUtil.getMacKey(removeCardModel,context);
        removeCardModel.setMac(MacCode);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(removeCardModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reports onFail with no data.
                        listener.onFail();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse","---删除信用卡--->"+response);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            String list = jsonObject.optString("list");

                            //解析数据,传回给View做UI更新
                            ArrayList<CardItem> cardItems = JsonUtils.getCreditCardData(list, context);
                            // The removal result arrives through onSuccessFul, a callback distinct
                            // from the other two success methods.
                            listener.onSuccessFul(respCode,respDesc,cardItems);

                        } catch (JSONException e) {
                            // Parse errors end silently, with the dialog already closed.
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void RequestDataList(final Context context, final RequestListener listener) {

        // Unlike the two dialogs above, this one cannot be cancelled, so the user waits for the
        // list request to finish.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("请稍后....")
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true,0)
                .widgetColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();

        PublicModel publicModel = new PublicModel();
        // The fixed B041 value is set before the MAC is computed, so it is already on the model
        // that MacUtil receives.
        publicModel.setTxndir("B041");
        publicModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        publicModel.setTerminalInfo(Utils.getTerminalInfo(context));
        //Mac
        String MacCode = MacUtil.getMacKey(publicModel,context);
        publicModel.setMac(MacCode);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry/")
                .addParams("data",new Gson().toJson(publicModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Here the dialog closes before the listener runs, the reverse of the
                        // order in the other error handlers.
                        dialog.dismiss();
                        listener.onFailure();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        LG.e("onResponse","---请求列表--->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            String list = jsonObject.optString("list");
                            ArrayList<CardItem> mList = JsonUtils.getCreditCardData(list, context);

                            // The parsed CardItem list goes to onSuccess with the raw codes;
                            // respCode is not checked here, so the presenter and view must
                            // interpret it.
                            listener.onSuccess(respCode,respDesc,mList);

                        } catch (JSONException e) {
                            // Malformed replies produce no callback.
                            e.printStackTrace();
                        }
                    }
                });

    }


}
