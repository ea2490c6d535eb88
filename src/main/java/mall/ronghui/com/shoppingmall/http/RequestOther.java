/*
 * Posts the string stored by setData as the form field "data" to server_url +
 * "appserver/requestentry" through OkHttpUtils. It then hands either the raw response string or a
 * failure to the given RequestImpl, so setData must be called before getOtherData.
 */
package mall.ronghui.com.shoppingmall.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;

import okhttp3.Call;

/**
 * 公用请求：把 data 提交到服务器的 appserver/requestentry
 */
public class RequestOther {

    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public void getOtherData(final RequestImpl request) {
        // Built by plain concatenation, so server_url must end with "/"; App's interceptor then
        // points this /appserver/ path at the configured server.
        String url = App.getInstance().getString(R.string.server_url) + "appserver/requestentry";
        OkHttpUtils.post()
                .url(url)
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is dropped, so loadFailed gets no detail about the cause.
                        request.loadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        request.loadSuccess(response);
                    }
                });
    }
}
