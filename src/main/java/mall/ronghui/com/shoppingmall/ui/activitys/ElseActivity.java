/*
 * Shows the "other" settings: the installed version, a support-call entry and an update check. The
 * version label comes from the package manager. Tapping the call entry asks for confirmation in a
 * dialog and then dials the number in R.string.rh_telephone (once the call permission is granted).
 * Tapping the version entry calls the update presenter, which answers through UpdateApplication
 * with a package name to open in the app store, or through showLoadFailMsg.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.UpdatePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.UpdatePresenter;
import mall.ronghui.com.shoppingmall.ui.view.UpDateView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import pub.devrel.easypermissions.EasyPermissions;

public class ElseActivity extends SwipeBackActivity implements UpDateView {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.version_tv)
    TextView mVersionTv;
    @BindView(R.id.Else_rl_versions)
    RelativeLayout mElseRlVersions;
    @BindView(R.id.Else_rl)
    RelativeLayout mElseRl;
    /**
     * The update presenter gets this activity as its view. Its UpdateVersion call leads back to
     * UpdateApplication or showLoadFailMsg.
     */
    private UpdatePresenter mPresenter;
    private static final int REQUEST_CODE_CALL_PHONE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_else);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mPresenter = new UpdatePresenterImpl(mContext, this);


        mToolbarTx.setText("其他");
        // getAppInfo returns null when the package lookup fails, and the label then shows empty
        // text.
        mVersionTv.setText(getAppInfo());
    }

    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "加载失败,请重试");
    }

    @OnClick({R.id.Else_rl, R.id.Else_rl_versions, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.Else_rl:
                final String telphone = getString(R.string.rh_telephone);
                // No dialog appears when the resource string is empty, so the entry then does
                // nothing.
                if (!Utils.isNullString(telphone)) {
                    // Because of cancelable(false), back and outside touches do not close the
                    // dialog; only the two buttons do, and only the positive one dials.
                    new MaterialDialog.Builder(mContext)
                            .title("拨打客服")
                            .titleColor(getResources().getColor(R.color.black))
                            .content("是否需要联系我们")
                            .contentColor(getResources().getColor(R.color.black))
                            .negativeText("取消")
                            .negativeColor(getResources().getColor(R.color.colorGolden))
                            .positiveText("呼叫")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //用intent启动拨打电话
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
                                    // The intent uses ACTION_CALL, which places the call directly
                                    // without opening the dialer, and Android allows this only
                                    // when the app holds the CALL_PHONE permission; without it the
                                    // permission is asked for, and the next tap places the call.
                                    String[] perms = {Manifest.permission.CALL_PHONE};
                                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                                        startActivity(intent);
                                    } else {
                                        EasyPermissions.requestPermissions(ElseActivity.this, "拨打客服需要以下权限:\n\n1.拨打电话", REQUEST_CODE_CALL_PHONE, perms);
                                    }
                                }
                            }).positiveColor(getResources().getColor(R.color.colorGolden))
                            .cancelable(false)
                            .backgroundColor(getResources().getColor(R.color.white))
                            .show();
                }

                break;
            case R.id.Else_rl_versions:
                mPresenter.UpdateVersion();
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it needs only a context and a package name. A market: URI needs an app that
     * handles it; when none does, the exception from startActivity is caught and only printed, so
     * nothing visible happens.
     */
    public static void goToMarket(Context context, String packName) {
        Uri uri = Uri.parse("market://details?id=" + packName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the label from the versionName of this app's own package. It returns null if
     * NameNotFoundException is thrown, since appInfo then keeps its initial value.
     */
    private String getAppInfo() {
        String pkName = getPackageName();
        String appInfo = null;

        try {
            String Version = getPackageManager().getPackageInfo(pkName, 0).versionName;
            appInfo = "当前版本: " + Version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    @Override
    public void UpdateApplication(String packageName) {
        // A null package name skips the store, so no update page opens.
        if (packageName != null) {
            goToMarket(mContext, packageName);
        }
    }
}
