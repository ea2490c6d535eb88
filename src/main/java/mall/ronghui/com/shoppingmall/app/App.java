/*
 * Application subclass that, on creation, publishes itself as a static singleton, installs an
 * OkHttp client into OkHttpUtils, and registers with Umeng push, saving the device token under
 * "token" in Preference. The client's interceptor sends every request whose path starts with
 * /appserver/ to the scheme, host and port parsed from the server_url resource. It also keeps the
 * list of live activities that BaseActivity adds and removes, so exitApp can finish them all at
 * once.
 */
package mall.ronghui.com.shoppingmall.app;

import android.app.Activity;
import android.app.Application;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.db.Preference;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：保存单例与存活的 Activity，初始化网络请求
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static App instance;

    /**
     * Kept in insertion order; remove drops only the first equal entry, so an activity added twice
     * stays listed once.
     */
    private List<Activity> mActivities = new ArrayList<>();

    /** server_url 配置的服务器 */
    private HttpUrl server;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initOkHttp();
        //推送注册，保存 deviceToken
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Preference.getInstance(App.this).setString("token", deviceToken);
            }
        });
    }

    /**
     * 所有 /appserver/ 请求都发往 server_url 配置的服务器
     */
    private void initOkHttp() {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, and
        // toServer then passes every URL through unchanged.
        server = HttpUrl.parse(getString(R.string.server_url));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // newBuilder keeps the original method, headers and body; only the URL is
                        // swapped for toServer's result.
                        return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                    }
                })
                .build();
        OkHttpUtils.initClient(client);
    }

    /**
     * /appserver/ 地址改为 server_url 配置的服务器，其他地址原样返回
     */
    public HttpUrl toServer(HttpUrl url) {
        // Only the scheme, host and port are replaced, so the request's own path and query stay;
        // the path part of server_url is not applied.
        if (server == null || !url.encodedPath().startsWith("/appserver/")) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有 Activity
     */
    public void exitApp() {
        // Loops over a copy so that a removal made while finishing cannot change the list under
        // the iterator.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Once cleared, later removeActivity calls from each onDestroy find nothing and do
        // nothing.
        mActivities.clear();
    }
}
