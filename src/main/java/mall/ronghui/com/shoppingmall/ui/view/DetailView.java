/*
 * Interface for a screen that is given two result sets, a list of TransactDetailBean and chart
 * data, each arriving with its own status and message. It also has hooks for progress and the
 * empty state.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;

public interface DetailView {

    void ObtainEarningsDetail(String success, String msg, ArrayList<TransactDetailBean> beans);

    void ObtainEarningsChartData(String success, String msg, String amount, String number, String extendProfit, String companyProfit, ArrayList<ChartViewBean> beans);

    void showProgress();

    void hideProgress();

    void showEmptyView();


}
