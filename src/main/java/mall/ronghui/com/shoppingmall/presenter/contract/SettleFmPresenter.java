/*
 * Presenter contract that loads the given page of the list.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface SettleFmPresenter {
    void LoadDataList(int page);
}
