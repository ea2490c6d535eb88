/*
 * Settings screen with rows for rating the app in a store, changing the password and logging out.
 * Logout, after the user confirms, clears the "login_state" flag in Preference, closes this
 * screen, posts an unregister request with the stored user id and terminal info, opens the login
 * screen and calls App.exitApp. The unregister request runs in the background: a network failure
 * shows a toast, and a response body is not read.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UnregisterServiceModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

public class SettingActivity extends SwipeBackActivity {


    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.appraise_rl)
    RelativeLayout mAppraiseRl;
    @BindView(R.id.change_rl)
    RelativeLayout mChangeRl;
    @BindView(R.id.logout_rl)
    RelativeLayout mLogoutRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("设置");
    }

    @OnClick({R.id.rl_back, R.id.appraise_rl, R.id.change_rl, R.id.logout_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.appraise_rl:
                // Passes this app's own package name so the store opens this app's listing.
                goToMarket(mContext, getPackageName());
                break;
            case R.id.change_rl:
                // Password change starts from CheckPasswordActivity.
                startActivity(new Intent(this, CheckPasswordActivity.class));
                break;
            case R.id.logout_rl:
                // Non-cancelable confirmation, so logout happens only on the positive button.
                new MaterialDialog.Builder(mContext)
                        .content("是否确定退出登录?")
                        .contentColor(getResources().getColor(R.color.new_text_color))
                        .negativeText("取消")
                        .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The login flag is cleared first, so the stored state shows
                                // logged out whatever happens to the later steps.
                                Preference.getInstance(mContext).setBoolean("login_state", false);
                                finish();
                                // OkHttpUtils runs the request asynchronously, so the login screen
                                // and exitApp below do not wait for it.
                                UnRegisterService();
                                startActivity(new Intent(mContext, LoginActivity.class));
                                App.getInstance().exitApp();
                            }
                        })
                        .positiveColor(getResources().getColor(R.color.dark_red))
                        .cancelable(false)
                        .backgroundColor(getResources().getColor(R.color.white))
                        .show();
                break;
        }
    }

    /**
     * Builds an UnregisterServiceModel, serializes it with Gson and posts it as the single form
     * field "data".
     */
    private void UnRegisterService() {

        UnregisterServiceModel model = new UnregisterServiceModel();
        // Falls back to an empty string when no user id is stored.
        model.setLoginID(Preference.getInstance(mContext).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(mContext));
        OkHttpUtils
                .post()
                .url("https://api.mall.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventUtil.showToast(mContext, "网络出错,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    private static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
