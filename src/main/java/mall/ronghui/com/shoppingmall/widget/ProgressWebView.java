/*
 * A WebView that overlays a 3 dp horizontal ProgressBar on its top edge, driven by its own
 * WebChromeClient and moved with the scroll offset so it stays at the visible top. loadUrl passes
 * each parsable address through the app's toServer before loading.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import mall.ronghui.com.shoppingmall.app.App;
import okhttp3.HttpUrl;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {
    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, rounded by adding 0.5 before truncation; at density 2.75 that is 8.25 +
        // 0.5, cast to 8.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView is an AbsoluteLayout, so the bar takes absolute params at x 0, y 0 with full
        // width; a max of 100 matches the 0 to 100 progress the chrome client reports.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        mProgressBar.setMax(100);
        addView(mProgressBar);
        // A later setWebChromeClient call replaces this client, and the bar then stops updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 应用服务器的页面(/appserver/)从 server_url 配置的服务器加载
     */
    @Override
    public void loadUrl(String url) {
        // An unparsable url gives null and is loaded unchanged; otherwise the original string is
        // kept when toServer returns the very same HttpUrl instance, and the returned address is
        // loaded when it is a different one.
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl onServer = httpUrl == null ? null : App.getInstance().toServer(httpUrl);
        super.loadUrl(onServer == httpUrl ? url : onServer.toString());
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so the next page load brings
            // it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //进度条随页面滚动保持在顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        // Scroll offsets are content coordinates, so placing the bar at the scroll x and y keeps
        // it at the visible top-left; after scrolling 500 px down it sits at y 500.
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
