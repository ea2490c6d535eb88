/*
 * Declares a login with username, password and Context. The listener has only onSuccess, so it has
 * no failure callback.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface LoginContract {
    interface OnLoginFinishedListener {
        void onSuccess();
    }

    void login(String username, String password, Context context, OnLoginFinishedListener listener);
}
