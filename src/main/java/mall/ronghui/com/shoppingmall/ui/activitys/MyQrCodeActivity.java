/*
 * Shows the signed-in user's QR code and lets them share a web card through the UMShareAPI share
 * SDK. onCreate binds the views and fills the platform list. initView then reads the stored name
 * and login id from Preference and calls getCodeInfo. getCodeInfo posts a QrCodeModel as JSON, and
 * on respCode "00" it draws qrCodeUrl as a bitmap and builds mWeb, the share card. getLocalVersion
 * runs after that request has started, so appName may still be empty when the response arrives.
 * Share taps hand mWeb to a ShareAction for the chosen SHARE_MEDIA, and onActivityResult and
 * onDestroy pass through to UMShareAPI.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.QrCodeModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQrCodeActivity extends SwipeBackActivity {

    @BindView(R.id.back_rl)
    RelativeLayout mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.qr_code_img)
    ImageView mQrCodeImg;
    @BindView(R.id.share_wx)
    LinearLayout mShareWx;
    @BindView(R.id.share_wx_space)
    LinearLayout mShareWxSpace;
    @BindView(R.id.share_qq)
    LinearLayout mShareQq;
    @BindView(R.id.share_qq_space)
    LinearLayout mShareQqSpace;

    /**
     * Login id read from the "local_userid" preference; it is empty when nothing is stored and is
     * sent as loginID.
     */
    private String  phone_number;
    private String  qrCodeUrl;
    /**
     * Share payload, assigned only in the "00" branch of getCodeInfo's response handler; it stays
     * null until such a response has been handled.
     */
    private UMWeb mWeb;
    /**
     * Rebuilt by initPlatform on each onCreate; the share buttons name their SHARE_MEDIA directly
     * rather than reading this list.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    /**
     * Starts as an empty string so it is non-null even when the label lookup in getLocalVersion
     * throws.
     */
    private String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        // Binding must follow setContentView and precede initView, because initView writes to
        // mTvTitle and mTvUserName right away.
        ButterKnife.bind(this);

        initPlatform();
        initView();
        getLocalVersion();
    }

    private void initPlatform() {

        // Clearing first keeps the list at exactly four entries if this runs again.
        platforms.clear();
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE.toSnsPlatform());
    }
    private void initView() {

        mTvTitle.setText("我的二维码");
        Preference preference = Preference.getInstance(mContext);
        String userName = preference.getString("name", "");
        mTvUserName.setText(Utils.UserName(userName));

        // Read before getCodeInfo, which copies it into the request model.
        phone_number = preference.getString("local_userid", "");

        getCodeInfo();
    }

    private void getCodeInfo() {

        // Not cancelable, so it stays until one of the two HTTP callbacks dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("加载中,请稍后....")
                .contentColor(getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.dark_red))
                .backgroundColor(getResources().getColor(R.color.white))
                .show();

        QrCodeModel model = new QrCodeModel();
        model.setLoginID(phone_number);
        model.setTerminalInfo(Utils.getTerminalInfo(mContext));

        // The whole model travels as a single form field named "data" holding its Gson JSON.
        OkHttpUtils.post().url("https://app.mallserver.example/appserver/requestentry/").addParams("data", new Gson().toJson(model)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                // A network failure leaves the QR image empty and mWeb unset.
                EventUtil.showToast(mContext, "连接服务器异常,请重试");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {

                // Dismissed before parsing, so a JSONException below still clears the dialog.
                dialog.dismiss();
                LG.e("onResponse", "onResponse---MyQrCodeActivity--->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(Utils.JSONTokener(response));
                    // optString yields "" for a missing key, so a reply without respCode falls to
                    // the last branch and toasts respDesc, which may also be empty.
                    String respCode = jsonObject.optString("respCode");
                    String respDesc = jsonObject.optString("respDesc");
                    if ("00".equals(respCode)) {

                        qrCodeUrl = jsonObject.optString("qrCodeUrl");
                        // The share link comes from the response's terminalInfo field, while the
                        // bitmap encodes qrCodeUrl; the two fields are read separately.
                        mWeb = new UMWeb(jsonObject.optString("terminalInfo"));
                        // The QR image is generated on the device from the URL string, with null
                        // as the third argument.
                        Bitmap bitmap = BitmapUtils.createQRImage(mContext, qrCodeUrl, null);
                        mQrCodeImg.setImageBitmap(bitmap);
                        UMImage imageurl = new UMImage(mContext, R.mipmap.icon_logo);
                        String describe = String.format("收款实时到账。支持微信、支付宝、银联卡等支付方式。",appName);
                        mWeb.setTitle("爱码付加强版");
                        mWeb.setThumb(imageurl);
                        mWeb.setDescription(describe);

                    } else if ("E016".equals(respCode)) {
                        // respCode "E016" is routed to EventUtil.showLogOut with this activity and
                        // the server's description instead of a toast.
                        EventUtil.showLogOut(MyQrCodeActivity.this, mContext, respDesc);
                    } else {
                        EventUtil.showToast(mContext, respDesc);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the screen keeps its empty image and mWeb
                    // stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    private void getLocalVersion() {

        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
            // getApplicationLabel returns a CharSequence that is cast to String; any exception
            // here is caught below and leaves appName as "".
            appName = (String) pm.getApplicationLabel(applicationInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this result when control returns from a platform's app; without the
        // pass-through the share callbacks would not be delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only onError gives feedback, showing the throwable's message; start, result and cancel are
     * silent.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            EventUtil.showToast(mContext,"分享失败.."+t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the SDK's hold on this activity after it is destroyed.
        UMShareAPI.get(this).release();
    }

    @OnClick({R.id.share_wx, R.id.share_wx_space, R.id.share_qq, R.id.share_qq_space, R.id.back_rl})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.share_wx:

                // The share runs only when Utils.openApp returns true for the WEIXIN package name;
                // otherwise the user gets a toast.
                if (Utils.openApp(mContext, "com.tencent.mm")) {

                    new ShareAction(MyQrCodeActivity.this)
                            .withMedia(mWeb)
                            .withText("爱码付")
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(mUMShareListener)
                            .share();

                } else {

                    EventUtil.showToast(mContext, "您尚未安装该应用");
                }

                break;

            case R.id.share_wx_space:
                if (Utils.openApp(mContext, "com.tencent.mm")) {

                    // Same package check as the previous case, but targets WEIXIN_CIRCLE with the
                    // same card and text.
                    new ShareAction(MyQrCodeActivity.this)
                            .withMedia(mWeb)
                            .withText("爱码付")
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mUMShareListener)
                            .share();

                } else {

                    EventUtil.showToast(mContext, "您尚未安装该应用");
                }
                break;

            case R.id.share_qq:
                if (Utils.openApp(mContext, "com.tencent.mobileqq")) {
                    // QQ gets an empty text and the same web card.
                    new ShareAction(MyQrCodeActivity.this)
                            .withText("")
                            .withMedia(mWeb)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(mUMShareListener)
                            .share();
                } else {

                    EventUtil.showToast(mContext, "您尚未安装该应用");
                }
                break;

            case R.id.share_qq_space:

                if (Utils.openApp(mContext, "com.tencent.mobileqq")) {
                    // QZONE is sent the card with no text at all.
                    new ShareAction(MyQrCodeActivity.this)
                            .withMedia(mWeb)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(mUMShareListener)
                            .share();
                } else {

                    EventUtil.showToast(mContext, "您尚未安装该应用");
                }
                break;

            case R.id.back_rl:
                // The back control defers to Utils.animation rather than calling finish here.
                Utils.animation(this);
                break;
        }
    }
}
