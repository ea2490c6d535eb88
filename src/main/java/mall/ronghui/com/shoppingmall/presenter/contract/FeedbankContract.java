/*
 * Declares a request sending content and contact with a Context. Its listener has a success
 * callback with code and message, plus onDestroy and onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface FeedbankContract {

    interface OnRequestListener{
        void onSuccess(String code, String message);
        void onDestroy();
        void onFailure();
    }

    void Request(String content, String contact, Context context, OnRequestListener listener);
}
