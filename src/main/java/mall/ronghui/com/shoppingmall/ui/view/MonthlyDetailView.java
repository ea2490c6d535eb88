package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;

public interface MonthlyDetailView {
    void exportReport(String success, String msg);

    void resultData(String success, String msg, String income, String ePayIncome,
                    String expenditure, String wechCchIncome, ArrayList<ChartViewBean> beans);

    void showLoadFailMsg();

    void showEmptyView();
}
