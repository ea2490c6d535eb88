/*
 * Presenter entry that loads the list with no arguments.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface QuickBankPresenter {


    void loadDataList();
}
