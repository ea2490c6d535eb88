/*
 * Logs a user in with a phone number and password, then signs the terminal in, and stores what the
 * server returns in Preference. login checks the input, shows a blocking dialog and posts the
 * login model through the shared RequestOther. Only a "00" login response starts the sign-in
 * request. The sign-in response sets the saved login state and calls the listener's onSuccess when
 * it is "00". Each request is sent by calling setData and then getOtherData on the same mOther, so
 * the sign-in payload replaces the login payload only after the login reply has arrived.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;

import mall.ronghui.com.shoppingmall.http.RequestImpl;
import mall.ronghui.com.shoppingmall.http.RequestOther;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.LoginModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.SignInModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.LoginContract;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model side of the login contract; it keeps no user state of its own, and everything it learns
 * goes into Preference.
 */
public class LoginContractImpl implements LoginContract {
    /**
     * Shared by login and SignIn, and setData must come right before each getOtherData.
     */
    private RequestOther mOther = new RequestOther();//公用请求

    @Override
    public void login(final String username,String password,final Context mContext,final OnLoginFinishedListener listener) {
        // Only an 11-character name that Utils.isNullString does not reject goes on; a
        // 10-character entry such as "1380013800" gets the toast at the bottom instead.
        if (!Utils.isNullString(username) && username.length() == 11) {
            if (Utils.isNullString(password)) {
                EventUtil.showToast(mContext, "请输入登陆密码");
            } else {
                // Not cancelable, so the user must wait until loadSuccess or loadFailed dismisses
                // it.
                final ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setCancelable(false);
                dialog.setMessage("登陆中");
                dialog.show();
                LoginModel model = new LoginModel();
                model.setLoginID(username);
                // The plain password is never sent. The hash covers username, then the model's
                // send time, then password, joined as one string.
                model.setLoginPwd(Utils.getMD5Str(username + model.getSendTime() + password));
                model.setTerminalInfo(Utils.getTerminalInfo(mContext));
                mOther.setData(new Gson().toJson(model));
                mOther.getOtherData(new RequestImpl() {
                    @Override
                    public void loadSuccess(Object object) {
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse--Login--->");
                        // The phone number is saved as soon as any reply arrives, before respCode
                        // is checked, so it is kept even when login is refused.
                        Preference.getInstance(mContext).setString("local_userid", username);
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            String tmk = jsonObject.optString("terminalInfo");
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // optString gives "" when terminalInfo is missing, so local_tmk may be
                            // overwritten with an empty string.
                            Preference.getInstance(mContext).setString("local_tmk", tmk);
                            // "00" is the only success code; any other code shows the server's
                            // respDesc and the listener is never called.
                            switch (respCode) {
                                case "00":
                                    // Passes the device's own terminal info again, not the
                                    // terminalInfo the server just returned.
                                    SignIn(Utils.getTerminalInfo(mContext),username,mContext,listener);
                                    break;
                                default:
                                    EventUtil.showToast(mContext, respDesc);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only printed, and the listener is not
                            // told.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void loadFailed() {
                        EventUtil.showToast(mContext, "网络错误,请重试");
                        dialog.dismiss();
                    }
                });

            }
        } else {
            EventUtil.showToast(mContext, "请输入11位手机号");
        }
    }

    /***
     * 签到
     */
    private void SignIn(String terminalInfo, String userName, final Context context, final OnLoginFinishedListener listener) {
        // The sign-in model carries only terminal info and login id; unlike login, no password
        // hash is sent.
        SignInModel signInModel = new SignInModel();
        signInModel.setTerminalInfo(terminalInfo);
        signInModel.setLoginID(userName);
        mOther.setData(new Gson().toJson(signInModel));
        mOther.getOtherData(new RequestImpl() {
            @Override
            public void loadSuccess(Object object) {
                LG.e("onResponse", "onResponse----签到---->");
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String respCode = jsonObject.optString("respCode");
                    String terminalInfo = jsonObject.optString("terminalInfo");
                    String name = jsonObject.optString("name");
                    String mpos = jsonObject.optString("secretKey");
                    // The sign-in reply's terminalInfo is stored under local_mackey, which is
                    // separate from the login reply's value stored under local_tmk.
                    Preference.getInstance(context).setString("local_mackey", terminalInfo);
                    Preference.getInstance(context).setString("name", name);
                    // Written on every parsed reply, so a non-"00" sign-in clears a login state
                    // set earlier.
                    Preference.getInstance(context).setBoolean("login_state", "00".equals(respCode));
                    Preference.getInstance(context).setString("secretKey", mpos);
                    // onSuccess fires only here, after both the login and the sign-in have
                    // returned "00".
                    if ("00".equals(respCode)) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
