/*
 * Sends two signed earnings requests to the app server and parses their JSON replies for a
 * listener. Both methods fill a PublicModel with a transaction code, terminal info and the stored
 * login ID, attach a MAC and post the model as JSON. RequestTransfer reports the code, description
 * and balance. Request also shows a blocking progress dialog and builds a list of EarningsInfoBean
 * entries. The list field is shared between Request calls, and the callbacks run asynchronously
 * after the method returns.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsInfoBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.PublicModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsContract;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarningsContractImpl implements EarningsContract {

	/**
	 * Replaced by a fresh list on every reply whose respCode is "00". Any other reply passes on
	 * the list built by the last successful call, or this empty list if there was none.
	 */
	private ArrayList<EarningsInfoBean> mList = new ArrayList<EarningsInfoBean>();

	@Override
	public void RequestTransfer(Context context, final RequestTransfer listener) {

		PublicModel model = new PublicModel();
		// B029 is the code this transfer request sends; Request sends B032 to the same URL.
		model.setTxndir("B029");
		model.setTerminalInfo(Utils.getTerminalInfo(context));
		model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
		// Mac加密
		String mac = MacUtil.getMacKey(model, context);
		// The MAC is computed from the already filled model, so every other field must be set
		// before this point.
		model.setMac(mac);

		// Posts the model as a single "data" form field; the reply arrives later in onResponse or
		// onError.
		OkHttpUtils.post().url("https://app.mallserver.example/appserver/requestentry/").addParams("data", new Gson().toJson(model)).build()
		.execute(new StringCallback() {
					
					@Override
					public void onResponse(String response, int id) {
						LG.e("onResponse", "---EarningsTransfer-->" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// optString yields an empty string for a missing key, so absent fields
							// reach the listener as "" rather than null.
							final String respCode = jsonObject
									.optString("respCode");
							final String respDesc = jsonObject
									.optString("respDesc");
							final String balance = jsonObject
									.optString("balance");
							listener.onSuccessFul(respCode, respDesc, balance);
							
						} catch (JSONException e) {
							// If the body is not valid JSON, neither onSuccessFul nor onFail is
							// called.
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int id) {
						listener.onFail();
					}
				});

	}

	@Override
	public void Request(Context context, final RequestListener listener) {

		// 创建Dialog
		final MaterialDialog dialog = new MaterialDialog.Builder(context)
				.content("加载中,请稍后...")
				.contentColor(
						context.getResources().getColor(R.color.new_text_color))
				.cancelable(false).progress(true, 0)
				.widgetColor(context.getResources().getColor(R.color.dark_red))
				.backgroundColor(
						context.getResources().getColor(R.color.white)).show();

		// The progress dialog shown above cannot be cancelled by the user, so it stays up until
		// onResponse or onError dismisses it.
		PublicModel model = new PublicModel();
		model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
		model.setTerminalInfo(Utils.getTerminalInfo(context));
		model.setTxndir("B032");
		// Mac加密
		String mac = MacUtil.getMacKey(model, context);
		model.setMac(mac);

		OkHttpUtils.post().url("https://app.mallserver.example/appserver/requestentry/").addParams("data", new Gson().toJson(model)).build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int id) {
						LG.e("onResponse", "Earnings--->" + response);
						// Dismissed before parsing, so a parse failure below still closes the
						// dialog.
						dialog.dismiss();
						try {
							final JSONObject jsonObject = new JSONObject(
									response);
							final String respCode = jsonObject
									.optString("respCode");
							final String respDesc = jsonObject
									.optString("respDesc");

							// Only a "00" reply has its list parsed; the summary fields below are
							// read for every reply.
							if ("00".equals(respCode)) {
								final String list = jsonObject.optString("list");
								
									mList = new ArrayList<EarningsInfoBean>();
									// An empty or missing list string makes this constructor
									// throw, and so does an entry lacking amount, open or type at
									// getString. Either case jumps to the catch, and the listener
									// is not called.
									JSONArray jsonArray = new JSONArray(list);
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray
												.getJSONObject(i);

										EarningsInfoBean bean = new EarningsInfoBean();
										String amount = js.getString("amount");
										String open = js.getString("open");
										String type = js.getString("type");
										bean.setAmount(amount);
										bean.setOpen(open);
										bean.setType(type);
										mList.add(bean);
									}
							}
							String total = jsonObject.optString("total");
							String antiAmount = jsonObject
									.optString("antiAmount");
							String totalCount = jsonObject
									.optString("totalCount");
							String feeAmount = jsonObject
									.optString("feeAmount");
							String cardFeeBlance = jsonObject
									.optString("cardFeeBlance");
							String tokerAmount = jsonObject
									.optString("tokerAmount");

							// For example, a reply with respCode "01" still reaches onSuccess,
							// with the summary fields as parsed and the list left over from the
							// previous call.
							listener.onSuccess(mList, respCode, respDesc,
									total, feeAmount, totalCount,
									cardFeeBlance, tokerAmount, antiAmount);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// The listener is told before the dialog is dismissed.
						listener.onFailure();
						dialog.dismiss();
					}
				});

	}

}
