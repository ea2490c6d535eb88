package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface DeterminePresenter {
    /*交易接口*/
    void TradingAmont(String amount, String code, String orderId,Context context);

    void onDestory();

}
