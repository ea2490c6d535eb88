/*
 * Presenter entry taking type and page strings, without Context or listeners.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface EarningsListPresenter {
    void RequestEarningsList(String type,String page);
}
