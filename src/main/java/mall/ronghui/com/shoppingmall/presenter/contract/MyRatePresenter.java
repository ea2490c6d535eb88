/*
 * Presenter entry that loads the view data with no arguments.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface MyRatePresenter {

    void LoadDataView();

}
