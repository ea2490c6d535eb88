/*
 * Shows a help page in a ProgressWebView under a fixed title, with a cancel button and in-page
 * back navigation. onCreate binds the views first, and only then does initView read mProgressWeb
 * to configure it and start loading, so that order must stay. The back key walks the page's own
 * history before it closes the activity, and onDestroy releases the web view.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.ProgressWebView;

@SuppressLint("SetJavaScriptEnabled")
public class LoadWebActivity extends SwipeBackActivity {
    @BindView(R.id.rl_cancel)
    RelativeLayout mRlCancel;
    @BindView(R.id.web_title_tv)
    TextView mWebTitleTv;
    @BindView(R.id.progress_web)
    ProgressWebView mProgressWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_web);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title is fixed text, not read from the page.
        mWebTitleTv.setText("常见问题");
        WebSettings webSettings = mProgressWeb.getSettings();
        // JavaScript and DOM storage are turned on for the page's scripts, while LOAD_NO_CACHE
        // makes every load come from the network rather than the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        loadWeb();
    }

    private void loadWeb() {
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        mProgressWeb.setWebViewClient(new WebViewClient());
        mProgressWeb.loadUrl("http://app.shop.example/web/public/issue/issue.html");
    }

    @OnClick(R.id.rl_cancel)
    public void onViewClicked() {
        Utils.animation(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the page history while there is one; only when history is
        // empty does the default handling run and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mProgressWeb.canGoBack()) {
                mProgressWeb.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources when the activity goes away.
        if (mProgressWeb != null) {
            mProgressWeb.removeView(mProgressWeb);
            mProgressWeb.removeAllViews();
            mProgressWeb.destroy();
        }
    }
}
