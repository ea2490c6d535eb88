/*
 * Declares one operation that loads view data for a given page number.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface CmcSettleFmPresenter {
    void LoadDataView(int page);
}
