/*
 * Presenter entries for loading earnings data and requesting a transfer, both with no arguments.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface EarningsPresenter {


    void RequestEarningsData();

    void RequestTransfer();
}
