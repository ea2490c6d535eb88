/*
 * Declares two requests: FindPsw takes account and psw, and modificationPsw takes only a password.
 * The first listener uses onSuccess/onFail, the second onSuccessFul/onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface FindPswContract {
    /*验证码与手机号*/
    interface OnRequestListener {
        void onSuccess(String code, String message);

        void onFail();
    }

    void FindPsw(String account, String psw, Context context, OnRequestListener list);

    /*修改密码*/
    interface OnRequestCheckListener {
        void onFailure();

        void onSuccessFul(String code, String message);

    }

    void modificationPsw(String password, Context context, OnRequestCheckListener info);
}
