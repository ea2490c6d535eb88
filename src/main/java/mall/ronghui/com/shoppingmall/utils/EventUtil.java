/*
 * Gathers three UI helpers: a short toast, a time-based guard against repeated taps, and a
 * blocking dialog for an expired login. The tap guard keeps one static timestamp shared by every
 * caller in the process, so a tap anywhere within 800 ms of the last accepted tap is rejected. The
 * logout dialog clears the stored login flag, opens the login screen and then asks the application
 * to exit.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.LoginActivity;

/**
 * 提示与点击工具
 */
public class EventUtil {

    /**
     * Milliseconds of the last accepted tap; it starts at 0, so the first call is accepted.
     */
    private static long lastClickTime;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 防止重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Rejected taps leave lastClickTime unchanged. For example, after an accepted tap at 0,
        // taps at 500 ms and 900 ms give true and then false.
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 登录失效，提示后回到登录页
     */
    public static void showLogOut(final Activity activity, final Context context, String respDesc) {
        // The dialog is built not cancelable, so back and outside taps cannot close it and the
        // positive button is the only way out.
        new MaterialDialog.Builder(activity)
                .content(respDesc)
                .contentColor(activity.getResources().getColor(R.color.new_text_color))
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The login flag is cleared before the login screen starts and the app
                        // exits, so the next launch also sees the logged-out state.
                        Preference.getInstance(context).setBoolean("login_state", false);
                        activity.startActivity(new Intent(context, LoginActivity.class));
                        App.getInstance().exitApp();
                    }
                })
                .positiveColor(activity.getResources().getColor(R.color.dark_red))
                .cancelable(false)
                .backgroundColor(activity.getResources().getColor(R.color.white))
                .show();
    }
}
