/*
 * Interface that delivers a MonthlyBean list with a status and message, plus empty-state and
 * load-failure hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyBean;

public interface MonthlyReportView {
    void setData(ArrayList<MonthlyBean> beans, String status, String msg);

    void showEmptyView();

    void showLoadFailMsg();



}
