/*
 * Interface that hands its implementer a MonthlyDetailFmBean list with a status and message, plus
 * hooks to show and hide progress and a load-failure hook.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyDetailFmBean;

public interface MonthlyDetailFmView {
    void setDataView(ArrayList<MonthlyDetailFmBean> beans, String status, String msg);

    void showLoadFailMsg();

    void showProgress();

    void hideProgress();

}
