/*
 * Presenter entry that loads the list with no arguments.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 月报表
 */
public interface MonthlyPresenter {
    void loadDataList();
}
