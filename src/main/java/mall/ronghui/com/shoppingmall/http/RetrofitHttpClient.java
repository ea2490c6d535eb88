/*
 * Lazily builds one shared Retrofit service whose base URL is server_url + "appserver/". Both of
 * its methods POST the form field "data" to requestentry, and Gson parses the JSON reply into
 * TransactListBean or ChartViewData. Results come back as RxJava Observables.
 */
package mall.ronghui.com.shoppingmall.http;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewData;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactListBean;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit 请求，服务器地址为 server_url + "appserver/"
 */
public class RetrofitHttpClient {

    public interface RequestService {

        @FormUrlEncoded
        @POST("requestentry")
        Observable<TransactListBean> getListData(@Field("data") String data);

        @FormUrlEncoded
        @POST("requestentry")
        Observable<ChartViewData> getLineChart(@Field("data") String data);
    }

    public static class Builder {

        private static RequestService sService;

        /**
         * Synchronized so that concurrent first calls build a single service; later calls return
         * the cached one. Because no client is set, Retrofit makes its own OkHttpClient, and the
         * interceptor from App does not apply to these calls.
         */
        public static synchronized RequestService getRequestService() {
            if (sService == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.getInstance().getString(R.string.server_url) + "appserver/")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                sService = retrofit.create(RequestService.class);
            }
            return sService;
        }
    }
}
