/*
 * Submits the card and amount data of a signed transaction and returns the server's receipt
 * fields. onUploadInfo shows a progress dialog, fills a DeviceModel from its arguments, the stored
 * login ID and terminal info, and sets a MAC computed from that model. It posts the model as JSON
 * in the "data" form field. From the reply it reads respCode, respDesc and the nested "list"
 * object, and passes nine receipt fields to OnUpLoadListener.onSuccess. Network errors and replies
 * that cannot be parsed go to onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.DeviceModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.SignatureInteractor;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名完成调接口
 */
public class SignatureInteractorImpl implements SignatureInteractor {

    /**
     * track2Data, track3Data, pin and icRelatedData must not be null, because each one is
     * upper-cased before use.
     */
    @Override
    public void onUploadInfo(final Context context, String amount, String bankCardNo, String track2Data, String track3Data,
                             String icRelatedData, String pointOfserviceEntryModel, String pin, final OnUpLoadListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("上传中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.black))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.colorGolden))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setTerminalInfo(Utils.getTerminalInfo(context));
        // The amount is stored after passing through Utils.get2PointNums, not as the caller gave
        // it.
        deviceModel.setAmount(Utils.get2PointNums(amount));
        deviceModel.setBankCardNo(bankCardNo);
        // Track, PIN and IC data are upper-cased before the MAC is computed, so the MAC input and
        // the posted JSON hold the same text.
        deviceModel.setTrack2Data(track2Data.toUpperCase());
        deviceModel.setTrack3Data(track3Data.toUpperCase());
        deviceModel.setPin(pin.toUpperCase());
        deviceModel.setIcRelatedData(icRelatedData.toUpperCase());
        deviceModel.setPointOfserviceEntryModel(pointOfserviceEntryModel);
        deviceModel.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
        // getMacKey is handed the model as filled so far, so any field that should feed the MAC
        // has to be set before this call.
        deviceModel.setMac(MacUtil.getMacKey(deviceModel, context));
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(deviceModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure("up load fail", e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse--Signature-->" + response);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // If the reply has no "list" key, "{}" is parsed instead, and the nine
                            // fields below all come out as empty strings instead of throwing.
                            String list = jsonObject.optString("list", "{}");
                            JSONObject js = new JSONObject(list);
                            String refetno = js.optString("refetno");
                            String merchantName = js.optString("merchantName");
                            String bankCardNo = js.optString("bankCardNo");
                            String merchantNo = js.optString("merchantNo");
                            String terminalno = js.optString("terminalno");
                            String date = js.optString("date");
                            String batchno = js.optString("batchno");
                            String amount = js.optString("amount");
                            String type = js.optString("type");
                            // Arguments follow the order of OnUpLoadListener.onSuccess. The
                            // bankCardNo and amount used here come from the reply, not from the
                            // method parameters with the same names.
                            listener.onSuccess(respCode, respDesc, refetno, merchantName, bankCardNo, merchantNo, terminalno, date, batchno, amount, type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is reported as a failure, so the view is still
                            // told when the HTTP call itself succeeded but the body could not be
                            // read.
                            listener.onFailure("up load fail", e);
                        }

                    }
                });
    }

    public interface OnUpLoadListener {
        void onSuccess(String respCode, String respDesc, String refetno, String merchantName, String bankCardNo, String merchantNo, String terminalno, String date, String batchno, String amount, String type);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
