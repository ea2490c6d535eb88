/*
 * Declares the withdrawal call and an onDestroy hook for when the owning view is torn down.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface WithDrawPresenter {
    void WithDraw(String withdrawAmount, String totalAmount, Context context);

    void onDestroy();

}
