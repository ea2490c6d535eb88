/*
 * Shows web content in a ProgressWebView, chosen by the integer extra TYPE. Some types load fixed
 * pages, two load a URL from the caller, and the two quick-payment types render an HTML string
 * from the caller. judgment sets the title, the WebViewClient and the content once, from onCreate.
 * type is kept so that leaving a quick-payment page, by the toolbar back button or the back key,
 * first posts an open_card_tag TypeEvent. MyWebViewClient watches navigations for one URL and,
 * when it matches, opens QuickPaymentActivity and closes this screen.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint warning is suppressed because initView turns JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.star_web_view)
    ProgressWebView mStarWebView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.activity_web)
    LinearLayout mActivityWeb;

    /**
     * Defaults to 0 when the extra is missing. If no case in judgment matches, nothing is loaded
     * and the title keeps its layout text.
     */
    private int type;
    /**
     * Intent extra keys that callers use to pass the page type, banner title and link,
     * card-application URL and the two quick-payment HTML strings.
     */
    public static final String TYPE = "type";
    public static final String BANNER_TITLE = "banner";
    public static final String BANNER_LINK = "link";
    public static final String APPLY_CARD = "apply";
    public static final String QUICK_PAYMENT = "quick_payment";
    public static final String QUICK_BANK= "quick_bank";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // JavaScript, DOM storage and the app cache are enabled, but LOAD_NO_CACHE below makes
        // every load go to the network instead of the HTTP cache.
        WebSettings webSetting = mStarWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        //不使用缓存
        mStarWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //接收传过来的值
        type = getIntent().getIntExtra(TYPE, 0);

        //判断
        judgment(type);
    }

    /**
     * 判断
     *
     * @param type
     */
    private void judgment(int type) {
        // Every case sets its own title and client. Only the card-application case uses a plain
        // WebViewClient, so the quick-payment URL check does not run on that page.
        switch (type) {
            case MsgTag.rule_tag:
                mToolbarTx.setText("规则");
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl("http://app.payhub.example/web/public/profit/profit.html");
                break;
            case MsgTag.protocol_tag:
                mToolbarTx.setText("协议");
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl("http://app.payhub.example//web/public/salesman/xieyi.html");
                break;
            case MsgTag.agreement_tag:
                mToolbarTx.setText("协议");
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl("http://app.payhub.example/appserver/register/agree.html");
                break;
            case MsgTag.official_website:
                mToolbarTx.setText("官网");
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl("http://www.payhub.example/");
                break;
            case MsgTag.about_tag:
                mToolbarTx.setText("关于我们");
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl("http://app.payhub.example/web/public/salesman/about/about.html");
                break;
            case MsgTag.credit_card_link:
                mToolbarTx.setText("协议");
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl("http://app.payhub.example/web/public/cardrefund/xieyi.html");
                break;
            case MsgTag.apply_card_tag:
                mToolbarTx.setText("信用卡申请");
                String apply = getIntent().getStringExtra(APPLY_CARD);
                mStarWebView.setWebViewClient(new WebViewClient());
                mStarWebView.loadUrl(apply);
                break;
            case MsgTag.banner_link:
                String title = getIntent().getStringExtra(BANNER_TITLE);
                String link = getIntent().getStringExtra(BANNER_LINK);
                // The title and link extras are not checked, so a missing extra leaves both values
                // null.
                mToolbarTx.setText(title);
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadUrl(link);
                break;
            case MsgTag.quick_payment_tag:
                mToolbarTx.setText("快捷支付");
                String payment = getIntent().getStringExtra(QUICK_PAYMENT);
                mStarWebView.setWebViewClient(new MyWebViewClient());
                // The extra is an HTML string, not a URL; with a null base URL, relative links in
                // it have nothing to resolve against.
                mStarWebView.loadDataWithBaseURL(null,payment, "text/html", "UTF-8", null);
                break;
            case MsgTag.quick_bank_tag:
                mToolbarTx.setText("快捷支付");
                String quick_bank = getIntent().getStringExtra(QUICK_BANK);
                mStarWebView.setWebViewClient(new MyWebViewClient());
                mStarWebView.loadDataWithBaseURL(null,quick_bank, "text/html", "UTF-8", null);
                break;
        }
    }

    /**
     * 添加点击事件
     */
    @OnClick({R.id.rl_back})
    public void onClick() {
        // Both quick-payment types post open_card_tag before Utils.animation runs; all other types
        // run only Utils.animation.
        if (type == MsgTag.quick_bank_tag) {
            onNoticeTheRefresh(MsgTag.open_card_tag);
            Utils.animation(this);
        } else if (type == MsgTag.quick_payment_tag) {
            onNoticeTheRefresh(MsgTag.open_card_tag);
            Utils.animation(this);
        } else {
            Utils.animation(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (type == MsgTag.quick_bank_tag) {
            onNoticeTheRefresh(MsgTag.open_card_tag);
            Utils.animation(this);
        } else if (type == MsgTag.quick_payment_tag) {
            onNoticeTheRefresh(MsgTag.open_card_tag);
            Utils.animation(this);
        } else {
            Utils.animation(this);
        }
        // After the same handling as the toolbar back button, the back key still reaches the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送刷新通知
     */
    @Subscribe
    public void onNoticeTheRefresh(int type) {
        // Wraps the type in a TypeEvent and posts it on the default bus, for any subscribers
        // waiting on open_card_tag.
        EventBus.getDefault().post(new TypeEvent(type));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and its children are removed before destroy is
        // called.
        if (mStarWebView != null) {
            mActivityWeb.removeView(mStarWebView);
            mStarWebView.removeAllViews();
            mStarWebView.destroy();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the matched URL. Any other URL is
            // decided by the default WebViewClient.
            boolean ret = true;
            // This is a substring match, so any URL that contains this address, including any
            // extra query text, also triggers the switch.
            if (url != null&&url.contains("http://unionpay.rytpay.com.cn/rytpay/unionpay/wtz/token.do?api/v1/trade/frontback")) {
                Intent intent = new Intent(WebActivity.this, QuickPaymentActivity.class);
                startActivity(intent);
                // This screen finishes right after starting QuickPaymentActivity, so going back
                // from there skips this page.
                finish();
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
    }
}
