/*
 * Checks the server for a newer app build and asks the user whether to update. UpdateVersion shows
 * a spinner, reads the installed versionCode, the stored login id and the device id into a
 * VersionModel, and posts it as JSON. The response handler compares the server's BuildVersonNo
 * with the installed versionCode. A higher server number opens a dialog whose positive button
 * hands the package name to listener.onSuccess. A network error goes to onFailure and a non-"00"
 * respCode goes to onFail; the caller's Context must stay usable until the callback runs, because
 * the dialogs and toasts are built on it.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.VersionModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.UpdateInteractor;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

import okhttp3.Call;

import org.json.JSONObject;

public class UpdateInteractorImpl implements UpdateInteractor {

    /**
     * The respCode that counts as success; any other value, including a missing field (optString
     * returns ""), takes the onFail path.
     */
    private static final String STATUS_CODE = "00";

    @Override
    public void UpdateVersion(final Context context, final UpdateVersionListener listener) {
        // The spinner cannot be cancelled by the user, so it stays up until onError or onResponse
        // dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("拼命加载中,请稍后....")
                .contentColor(context.getResources().getColor(R.color.black))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(context.getResources().getColor(R.color.colorGolden))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        // Stays 0 if the package lookup throws, and the server is then sent "0" as the version.
        int localVersion = 0;
        PackageManager manager = context.getPackageManager();
        try {
            localVersion = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty string when no user id has been stored.
        String Id = Preference.getInstance(context).getString("local_userid", "");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String psn = tm.getDeviceId();

        VersionModel model = new VersionModel();
        // String concatenation turns the int into text, e.g. 12 becomes "12".
        model.setVersion("" + localVersion);
        model.setLoginID(Id);
        model.setTerminalInfo(psn);

        // The whole request is one form field, "data", holding the model serialised as JSON.
        OkHttpUtils.post()
                .url("https://api.shop-backend.example/appserver/requestentry")
                .addParams("data", new Gson().toJson(model))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure("Update Failure", e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LG.e("onResponse", "onResponse----UpdateInteractor---->" + response);
                        // The spinner is dismissed before parsing, so it goes away even if parsing
                        // throws below.
                        dialog.dismiss();
                        try {
                            int LocalVersion = 0;
                            // Malformed JSON or a non-numeric BuildVersonNo throws into the catch
                            // at the end, which only prints the stack trace, and no listener
                            // method is called.
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            if (STATUS_CODE.equals(respCode)) {
                                String appInfo = jsonObject.optString("appInfo");
                                // appInfo is a nested JSON object: it is read as a string and then
                                // parsed again.
                                JSONObject appInfoObject = new JSONObject(appInfo);
                                String BuildVersonNo = appInfoObject.optString("BuildVersonNo");
                                // For example "15" becomes 15; an empty or non-numeric value
                                // throws NumberFormatException.
                                int serviceVersion = Integer.parseInt(BuildVersonNo);
                                PackageManager manager = context.getPackageManager();
                                try {
                                    // The installed version is read again here, independently of
                                    // localVersion above; it stays 0 if the lookup fails.
                                    LocalVersion = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The comparison is strict, so equal numbers count as up to date:
                                // server 15 with local 14 opens the dialog, while 14 with 14 shows
                                // the toast.
                                if (serviceVersion > LocalVersion) {
                                    // This dialog cannot be cancelled; the negative button has no
                                    // callback and only closes it.
                                    new MaterialDialog.Builder(context)
                                            .title("版本更新")
                                            .titleColor(context.getResources().getColor(R.color.black))
                                            .content("发现新版本,需要现在更新吗?")
                                            .contentColor(context.getResources().getColor(R.color.black))
                                            .negativeText("暂不更新")
                                            .negativeColor(context.getResources().getColor(R.color.colorGolden))
                                            .positiveText("更新")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    String packageName = context.getPackageName();
                                                    // The value passed as the url argument is the app's
                                                    // package name.
                                                    listener.onSuccess(packageName);
                                                }
                                            })
                                            .positiveColor(context.getResources().getColor(R.color.colorGolden))
                                            .cancelable(false)
                                            .backgroundColor(context.getResources().getColor(R.color.white))
                                            .show();
                                } else {
                                    EventUtil.showToast(context, "当前是最新版本");
                                }
                            } else {
                                // Shows a retry toast and then notifies the listener with no
                                // details.
                                EventUtil.showToast(context, "加载失败请重试");
                                listener.onFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Callbacks from UpdateVersion: onSuccess when the user accepts the update, onFailure on a
     * transport error, onFail on a non-success respCode.
     */
    public interface UpdateVersionListener {
        void onSuccess(String url);

        void onFailure(String msg, Exception e);

        void onFail();
    }
}
