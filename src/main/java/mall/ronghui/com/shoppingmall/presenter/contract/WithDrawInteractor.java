/*
 * Declares a withdrawal request that takes the amount and the available total as strings and reports the
 * response code and description to OnWithDrawListener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface WithDrawInteractor {
    void WithDraw(String withdrawAmount, String totalAmount, Context context, OnWithDrawListener onWithDrawListener);

    interface OnWithDrawListener {
        void onSuccess(String respCode, String respDesc);
    }
}
