/*
 * Requests one page of an earnings list of a given type from the app server and routes the parsed
 * reply by that type. The type string is sent as the trade code. In onResponse it also chooses
 * which JsonUtils parser runs and which of the three listeners receives the result. Network errors
 * go to the first listener.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.EarningsListModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsListContract;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningsListContractImpl implements EarningsListContract {

	@Override
	public void RequestEarnings(final String type, String page, Context context,
			final RequestEarningsListener listener, final RequestExtendListener extendListener, final RequestElseListener elseListener) {

		EarningsListModel model = new EarningsListModel();
		model.setLoginID(Preference.getInstance(context).getString("local_userid", ""));
		model.setTerminalInfo(Utils.getTerminalInfo(context));
		// Page and type are passed through as strings without checks.
		model.setPage(page);
		model.setTradeCode(type);
		// Mac加密
		String mac = MacUtil.getMacKey(model, context);
		// The MAC is taken from the model once page and trade code are in it.
		model.setMac(mac);

		OkHttpUtils.post().url("https://app.mallserver.example/appserver/requestentry/").addParams("data", new Gson().toJson(model)).build()
		.execute(new StringCallback() {
			
			@Override
			public void onResponse(String response, int id) {
				LG.e("onResponse", "EarningsList--->" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					final String respCode = jsonObject
							.optString("respCode");
					final String respDesc = jsonObject
							.optString("respDesc");
					// optString gives "" when the reply has no list; what the parsers make of that
					// is up to JsonUtils.
					final String list = jsonObject.optString("list");
					
					// Switching on a String throws NullPointerException if type is null. Any value
					// other than "1", "2" or "3" parses nothing and calls no listener. For
					// example, type "2" parses EarningsExtendBean entries and calls
					// extendListener.onSuccessFul.
					switch (type) {
					case "1":
						ArrayList<EarningsListBean> mList = JsonUtils
						.getEarningsListDetail(list);
						listener.onSuccess(respCode, respDesc, mList);
						break;
						
					case "2":
						ArrayList<EarningsExtendBean> extendList = JsonUtils
						.getEarningsExtendDetail(list);
						extendListener.onSuccessFul(respCode, respDesc,
								extendList);
						break;
						
					case "3":
						ArrayList<EarningsElseBean> elseList = JsonUtils
						.getEarningsElseDetail(list);
						elseListener.onComplete(respCode, respDesc,
								elseList);
						break;
					}
					
				} catch (JSONException e) {
					// On invalid JSON no listener is called.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				// Only the type "1" listener hears about failures, whatever type was requested.
				listener.onFailure();
			}
		});
	

	}
}
