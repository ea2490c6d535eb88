/*
 * Interface for a screen fed three separate lists: EarningsListBean, EarningsExtendBean and
 * EarningsElseBean. Each list arrives through its own method with a status and message. The
 * remaining four methods control the progress, empty and load-failure states, and they carry no
 * data.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;

public interface EarningsListView {

    void ObtainEarningsList(String success, String msg, ArrayList<EarningsListBean> beans);
    void ObtainExtendList(String success, String msg, ArrayList<EarningsExtendBean> beans);
    void ObtainElseList(String success, String msg, ArrayList<EarningsElseBean> beans);
    void showEmptyView();

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

}
