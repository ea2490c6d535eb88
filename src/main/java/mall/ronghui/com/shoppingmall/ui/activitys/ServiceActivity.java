/*
 * Service menu screen whose rows either open another screen or run an action. The public-account
 * row hands an account name to FolderManager.copy and, after the user confirms in a dialog,
 * launches a messaging app by package id if Utils.openApp reports it present. The hotline row
 * confirms in a dialog and places a call, asking for the CALL_PHONE permission first when it is
 * not yet granted. openApp locates the target app by scanning all launcher activities for a
 * matching package name.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import pub.devrel.easypermissions.EasyPermissions;

public class ServiceActivity extends SwipeBackActivity {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.question_ll)
    LinearLayout mQuestionLl;
    @BindView(R.id.feed_back_ll)
    LinearLayout mFeedBackLl;
    @BindView(R.id.about_ll)
    LinearLayout mAboutLl;
    @BindView(R.id.wx_number_rl)
    RelativeLayout mWxNumberRl;
    @BindView(R.id.service_rl)
    RelativeLayout mServiceRl;
    @BindView(R.id.website_rl)
    RelativeLayout mWebSiteRl;
    /**
     * Request code passed to EasyPermissions when the hotline dialog asks for the call permission.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("更多服务");
    }

    @OnClick({R.id.rl_back, R.id.question_ll, R.id.feed_back_ll, R.id.about_ll, R.id.wx_number_rl, R.id.service_rl, R.id.website_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.question_ll:
                // The question row opens LoadWebActivity with no extras.
                startActivity(new Intent(this, LoadWebActivity.class));
                break;
            case R.id.feed_back_ll:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.about_ll:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.wx_number_rl://微信号
                // The dialog below is not cancelable, so the user must pick one of its two buttons
                // to close it.
                FolderManager.copy("示例公众号", mContext);
                new MaterialDialog.Builder(mContext)
                        .content("公众号已复制到剪切板,是否打开微信")
                        .contentColor(getResources().getColor(R.color.new_text_color))
                        .negativeText("取消")
                        .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                        .positiveText("立即打开")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Utils.openApp is used here only as a presence check; the actual
                                // launch goes through this class's openApp.
                                if (Utils.openApp(mContext, "com.tencent.mm")) {//用户已安装该应应用
                                    openApp("com.tencent.mm");
                                } else {
                                    EventUtil.showToast(mContext, "您尚未安装该应用");
                                }
                            }
                        })
                        .positiveColor(getResources().getColor(R.color.dark_red))
                        .cancelable(false)
                        .backgroundColor(getResources().getColor(R.color.white))
                        .show();
                break;
            case R.id.service_rl://服务热线
                // The number comes from a string resource; when that resource is empty the row
                // does nothing.
                final String tel_phone = getString(R.string.rh_telephone);
                if(!TextUtils.isEmpty(tel_phone)){
                    new MaterialDialog.Builder(mContext)
                            .content("400-000-0000")
                            .contentColor(getResources().getColor(R.color.new_text_color))
                            .negativeText("取消")
                            .negativeColor(getResources().getColor(R.color.hint_color))
                            .positiveText("呼叫")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // ACTION_CALL dials at once without showing the dialer, which
                                    // is why the CALL_PHONE permission is checked first.
                                    Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ tel_phone));
                                    String[] perms = {Manifest.permission.CALL_PHONE};
                                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                                        startActivity(intent);
                                    } else {//没有拨号权限时先申请,授权后再点一次拨打
                                        // EasyPermissions shows this rationale text (call
                                        // permission needed to reach support) before the system
                                        // prompt when needed.
                                        EasyPermissions.requestPermissions(ServiceActivity.this, "拨打客服需要以下权限:\n\n1.拨打电话", REQUEST_CODE_CALL_PHONE, perms);
                                    }
                                }
                            })
                            .positiveColor(getResources().getColor(R.color.dark_red))
                            .cancelable(false)
                            .backgroundColor(getResources().getColor(R.color.white))
                            .show();
                }
                break;
            case R.id.website_rl://官方网站
                Intent intent = new Intent(this, WebActivity.class);
                // WebActivity receives MsgTag.official_website under the "type" key.
                intent.putExtra("type", MsgTag.official_website);
                startActivity(intent);
                break;
        }
    }

    //打开APP
    private void openApp(String name) {

        // A MAIN plus LAUNCHER query lists every launchable activity on the device, then sorts
        // them by display name.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager mPackageManager = mContext.getPackageManager();
        final List<ResolveInfo> mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
        ArrayList<String> list = new ArrayList<>();
        for (ResolveInfo res : mAllApps) {
            final String pkg = res.activityInfo.packageName;
            final String cls = res.activityInfo.name;
            // Matching is by substring, so every launcher entry whose package name contains name
            // is started; FLAG_ACTIVITY_NEW_TASK is added because the launch goes through the
            // context.
            if (pkg.contains(name)) {
                list.add(pkg);
                ComponentName componet = new ComponentName(pkg, cls);
                Intent intent = new Intent();
                intent.setComponent(componet);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
        // The list only records matches; staying empty means no launcher entry matched, so the
        // not-installed toast is shown.
        if (list.size() == 0) {
            EventUtil.showToast(mContext, "您尚未安装微信应用");
        }

    }
}
