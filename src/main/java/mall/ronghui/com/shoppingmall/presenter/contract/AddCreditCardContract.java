/*
 * Declares a code-based request that answers through a caller-supplied RequestListener, which has
 * success, failure and destroy callbacks.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 验证信用卡
 */

public interface AddCreditCardContract {
    interface RequestListener{
        void onSuccess(String code ,String message);
        void onFailure();
        void onDestroy();
    }
    void onRequest(String code,Context context,RequestListener info);
}
