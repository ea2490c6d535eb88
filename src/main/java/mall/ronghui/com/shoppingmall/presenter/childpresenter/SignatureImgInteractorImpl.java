/*
 * Uploads a signature image for a transaction reference and reports the server's reply through an
 * OnSubmitListener. submitImg shows a progress dialog and builds a SignatureImgModel from the
 * stored login ID, the reference number, terminal info and the image file as Base64. It posts that
 * model as JSON in a single "data" form field. The asynchronous callback dismisses the dialog and
 * hands the listener either respCode and respDesc or the network exception.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.SignatureImgModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.SignatureImgInteractor;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交签名
 */

public class SignatureImgInteractorImpl implements SignatureImgInteractor {

    @Override
    public void submitImg(final Context context, String refetno, File mFile, final OnSubmitListener listener) {
        // The user cannot cancel this dialog, so it stays on screen until one of the two callbacks
        // below dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("上传中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.black))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.colorGolden))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        final SignatureImgModel imgSubmitModel = new SignatureImgModel();
        // If no user ID has been stored, an empty string is sent as the login ID.
        String loginID = Preference.getInstance(context).getString("local_userid", "");
        imgSubmitModel.setLoginID(loginID);
        imgSubmitModel.setRefetno(refetno);
        imgSubmitModel.setTerminalInfo(Utils.getTerminalInfo(context));
        // The file is read and Base64-encoded here, on the calling thread, before the request is
        // built.
        imgSubmitModel.setSignImg(BitmapUtils.getBase64DataFromFile(mFile));
        OkHttpUtils.post().url("https://app.mall-server.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(imgSubmitModel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or transport errors reach onFailure with a fixed message and the
                        // exception; no respCode exists in this case.
                        listener.onFailure("submit Img failed", e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse---img->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives an empty string for a missing key, so a reply
                            // without respCode still reaches onSuccess, with "" as the code.
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            listener.onSuccess(respCode, respDesc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    public interface OnSubmitListener {
        void onSuccess(String respCode, String respDesc);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
