/*
 * Presenter entry that checks an amount string without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface CheckAmountPresenter {
    void onRequestCheck(String amount);
}
