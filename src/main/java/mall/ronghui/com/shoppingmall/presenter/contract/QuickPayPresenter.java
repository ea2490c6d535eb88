/*
 * Presenter entry with the same code, amount and cardNumber, minus Context and listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 支付接口
 */

public interface QuickPayPresenter {
    void Request(String code,String amount,String cardNumber);
}
