/*
 * Declares a request that checks psw and answers either with a code and message through onSuccess,
 * or through onFail.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface CheckPasswordContract {
    interface RequestListener{
        void onSuccess(String code, String message);
        void onFail();
    }

    void Request(String psw, Context context, RequestListener info);
}
