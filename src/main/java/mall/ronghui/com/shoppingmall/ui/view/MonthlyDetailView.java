/*
 * Interface with two result hooks: one gives a status and message for an export, and the other
 * carries four figures as strings plus a ChartViewBean list. It also has failure and empty-state
 * hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;

public interface MonthlyDetailView {
    void exportReport(String success, String msg);

    void resultData(String success, String msg, String amount, String account,
                    String earnings, String poundage, ArrayList<ChartViewBean> beans);

    void showLoadFailMsg();

    void showEmptyView();
}
