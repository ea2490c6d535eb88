/*
 * Presenter entry with the same amount, carry and Context arguments, minus the listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface EarningsWdPresenter {
    void LoadDataResult(String amount, String carry, Context context);
}
