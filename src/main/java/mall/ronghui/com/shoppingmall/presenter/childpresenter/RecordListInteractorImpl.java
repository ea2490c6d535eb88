/*
 * Loads one page of payment records for a given pay channel and reports them together with the
 * total and today figures from the same response. The WechatRecordModel carries the channel, login
 * ID, device ID and page, is signed with a MAC and is posted as a Gson "data" parameter. The
 * record list comes from JsonUtils.RecordJsonBeans, while total and today are read separately into
 * fields of this instance before onSuccess is called. No respCode check is made, so a response
 * that gets past parsing reaches onSuccess whatever it contains.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.WeChatRecordBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.WechatRecordModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.RecordListInteractor;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListInteractorImpl implements RecordListInteractor{
    /**
     * These are fields rather than locals, so they carry the values from this instance's previous
     * response into the next call.
     */
    private String total;
    private String today;
    @Override
    public void LoadDataBinding(String type, int page, final Context context,final OnLoadDataListener dataListener) {
        LG.e("page","page---->"+page);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();
        WechatRecordModel wechatRecordModel = new WechatRecordModel();
        // The type argument is sent as the pay channel.
        wechatRecordModel.setPayChannel(type);
        wechatRecordModel.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        wechatRecordModel.setTerminalInfo( psn);
        wechatRecordModel.setPage(page + "");

        String mackey = MacUtil.getMacKey(wechatRecordModel,context);
        wechatRecordModel.setMac(mackey);

        OkHttpUtils
                .post()
                .url("https://app.mallserver.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(wechatRecordModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                         // Transport errors go to onFailure; this class never calls onFail.
                         dataListener.onFailure("Load fail data", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----RecordListInteractor--->" + response);
                        // The list is built from the raw body before the fields below are read,
                        // and it does not depend on whether that second parse succeeds.
                        ArrayList<WeChatRecordBean> list = JsonUtils.RecordJsonBeans(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields "" when a key is absent.
                            total = jsonObject.optString("total");
                            today = jsonObject.optString("today");

                        } catch (JSONException e) {
                            // On a parse error, total and today keep their earlier values, or stay
                            // null if no response has yet been parsed.
                            e.printStackTrace();
                        }

                       // This runs after both parsing steps, so the list is delivered even when
                       // the counts failed to parse.
                       dataListener.onSuccess(list, total, today);
                    }
                });
    }

    /**
     * Callback contract; this class uses only onSuccess and onFailure.
     */
    public interface OnLoadDataListener{
        void onFail();
        void onFailure(String msg, Exception e);
        void onSuccess(ArrayList<WeChatRecordBean> list, String totalPaymentNum, String todayPaymentNum);
    }
}
