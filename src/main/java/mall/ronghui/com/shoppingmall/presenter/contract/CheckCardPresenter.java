/*
 * Presenter entry that checks a card number, without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface CheckCardPresenter {
    void onRequestCheck(String card_number);
}
