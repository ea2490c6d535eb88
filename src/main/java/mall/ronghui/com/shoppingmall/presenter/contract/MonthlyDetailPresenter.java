/*
 * Presenter entries that load a month and export a report given month and email.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface MonthlyDetailPresenter {

    void LoadData(String month);
    void exportReport(String month,String email);

}
