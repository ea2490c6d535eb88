/*
 * Declares a load by month and a report export by tradeDate and emails. Each takes Context first
 * and has its own listener type from MonthlyDetailInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyDetailInteractorImpl;

public interface MonthlyDetailInteractor {
    void LoadData(Context context,String month, MonthlyDetailInteractorImpl.OnLoadDataListener list);

    void exportReport(Context context,String tradeDate,String emails, MonthlyDetailInteractorImpl.OnExportListener exportList);

}
