/*
 * Contract for logging in with a user name and password, with a callback on success.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface LoginInteractor {
    interface OnLoginFinishedListener {
        void onSuccess();
    }

    void login(final String userName, final String password, Context context, final OnLoginFinishedListener listener);
}
