/*
 * Presenter-facing callbacks that toggle progress, report a failure and deliver a list of
 * CommercialPFResultBean items.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.CommercialPFResultBean;

public interface CmcSettleFmView {

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    void setData(ArrayList<CommercialPFResultBean> list);
}
