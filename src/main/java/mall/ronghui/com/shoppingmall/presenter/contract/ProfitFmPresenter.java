/*
 * Presenter contract that loads the given page of data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ProfitFmPresenter {
    void LoadDataList(int page);
}
