/*
 * Presenter contract with one call for loading its data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface CommercialPresenter {
    void LoadDataView();
}
