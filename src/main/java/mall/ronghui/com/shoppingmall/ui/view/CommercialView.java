/*
 * Presenter callbacks for a screen that receives CommercialResultBean rows together with a second
 * list of strings, and that can show an empty state.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.CommercialResultBean;

public interface CommercialView {
    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    void setData(ArrayList<CommercialResultBean> mList, ArrayList<String> mTabList);

    void showEmptyView();
}
