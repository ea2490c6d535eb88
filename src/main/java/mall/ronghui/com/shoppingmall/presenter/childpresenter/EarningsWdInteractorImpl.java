/*
 * Checks a withdrawal amount locally and, if it passes, posts a signed withdrawal request to the
 * app server. A failed check shows a toast and ends without any listener call. Only a request that
 * was sent reports back, through onSuccess with the reply's code and description, or through
 * onFailure on a network error.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.CardWithDrawModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsWdInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningsWdInteractorImpl implements EarningsWdInteractor {

	/**
	 * 提现
	 */
	@Override
	public void LoadDataResult(String amount, String carry, Context context, final OnLoadDataListener listener) {

		// The two-decimal form of the amount is what gets sent; the checks below use the raw
		// input.
		String BlancePoints = Utils.get2PointNums(amount);

		boolean isMoneyLegal = Utils.isMoneyLegal(amount);
		// An amount rejected by isMoneyLegal ends here with no toast and no callback.
		if (isMoneyLegal) {
			double Putting = Double.parseDouble(amount);
			// carry must parse as a number, otherwise Double.parseDouble throws
			// NumberFormatException. For example, amount "60" against carry "50" stops at the
			// first toast.
			if (Putting > Double.parseDouble(carry)) {
				EventUtil.showToast(context, "输入金额大于可提现金额");
			} else {
				// The limit is inclusive: "10" is rejected, while "10.01" with carry "50" goes on
				// to the request.
				if (Putting <= 10) {
					EventUtil.showToast(context, "提现金额不得小于10元");
				} else {

					CardWithDrawModel model = new CardWithDrawModel();
					model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
					model.setAmount(BlancePoints);
					model.setTerminalInfo(Utils.getTerminalInfo(context));
					// Transaction type "0" is fixed for this request.
					model.setTxType("0");
					String MacKey = MacUtil.getMacKey(model, context);
					model.setMac(MacKey);

					OkHttpUtils.post().url("https://app.mallserver.example/appserver/requestentry/").addParams("data", new Gson().toJson(model)).build()
					.execute(new StringCallback() {
						
						@Override
						public void onResponse(String response, int id) {
							LG.e("onResponse",
									"onResponse----EarningsWdInteractorImpl---->" + response);
							try {
								JSONObject jsonObject = new JSONObject(
										response);
								final String respCode = jsonObject
										.optString("respCode");
								final String respDesc = jsonObject
										.optString("respDesc");
								
								listener.onSuccess(respCode, respDesc);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onError(Call call, Exception e,
								int id) {
							listener.onFailure("Load Fail", e);
						}
					});
				}
			}
		}

	}

	/**
	 * This class calls only onSuccess and onFailure.
	 */
	public interface OnLoadDataListener {

		void onSuccess(String respCode, String respDesc);

		void onFailure(String errMsg, Exception e);

		void onFail();
	}
}
