/*
 * Presenter contract with one call for loading its data list.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface T0FmPresenter {
    void loadDataList();
}
