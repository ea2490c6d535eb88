/*
 * Callbacks that toggle progress, report a failed load and deliver ProfitResultBean rows.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.ProfitResultBean;

public interface ProfitFragmentView
{
    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    void setData(ArrayList<ProfitResultBean> list);
}
