/*
 * Uploads an email address for the logged-in user to the app server while a blocking progress
 * dialog is shown. The request carries the email, the stored login ID, terminal info and a MAC.
 * The reply's code and description go to onSuccess, and a network error goes to onFailure with a
 * fixed message. The dialog is closed on both paths.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.EmailModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.EmailInteractor;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailInteractorImpl implements EmailInteractor {

	@Override
	public void submitEmail(Context context, String email, final OnLoadDataListListener listener) {

		// 创建Dialog
		final MaterialDialog dialog = new MaterialDialog.Builder(context)
				.content("上传中,请稍后....")
				.contentColor(context.getResources().getColor(R.color.new_text_color))
				.cancelable(false)
				.progress(true, 0)
				.widgetColor(context.getResources().getColor(R.color.dark_red))
				.backgroundColor(context.getResources().getColor(R.color.white)).show();
		
		// The dialog above is not cancelable, so it stays until a callback dismisses it.
		EmailModel model = new EmailModel();
		model.setEmail(email);
		model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
		model.setTerminalInfo(Utils.getTerminalInfo(context));
		// The MAC is set last, after the fields it is computed from.
		model.setMac(MacUtil.getMacKey(model, context));
		
		OkHttpUtils.post().url("https://app.mallserver.example/appserver/requestentry/").addParams("data", new Gson().toJson(model)).build()
		.execute(new StringCallback() {
					
					@Override
					public void onResponse(String response, int id) {
						LG.e("onResponse", "onResponse---Email--->" + response);
						// Dismissed before parsing, so invalid JSON still closes the dialog,
						// though then no listener is called.
						dialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(response);
							final String respCode = jsonObject.optString("respCode");
							final String respDesc = jsonObject.optString("respDesc");
							
							listener.onSuccess(respCode, respDesc);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int id) {
						listener.onFailure("submit email fail", e);
						// The listener runs before the dialog closes.
						dialog.dismiss();
					}
				});
	}

	/**
	 * EmailInteractorImpl calls only onSuccess and onFailure.
	 */
	public interface OnLoadDataListListener {

		void onSuccess(String respCode, String respDesc);

		void onFailure(String errMsg, Exception e);

		void onFail();
	}
}
