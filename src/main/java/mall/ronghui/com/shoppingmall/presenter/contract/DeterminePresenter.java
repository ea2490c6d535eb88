/*
 * Presenter entry for the trading call. Unlike most presenters here it takes the Context directly,
 * and it adds onDestory.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface DeterminePresenter {
    /*交易接口*/
    void TradingAmont(String merchantNo, String orderNumber, String smsCode,Context context);

    void onDestory();

}
