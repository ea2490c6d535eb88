/*
 * Interface for a list screen of CommercialExtendBean items: it has hooks for progress, the empty
 * state and load failure, plus one method that delivers the list with a status and message.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;

/**
 * 商户拓展模块view层的接口
 */

public interface CommercialExtendView {
    void showEmptyView();

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    void setData(ArrayList<CommercialExtendBean> beans, String status, String msg);


}
