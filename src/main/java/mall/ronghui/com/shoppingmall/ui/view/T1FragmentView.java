/*
 * Callbacks a screen implements to show progress, an empty state, a list of T1ResultBean results,
 * or a failure.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.T1ResultBean;

public interface T1FragmentView {
    void showEmptyView();
    void setData(ArrayList<T1ResultBean> result);

    void showLoadFailMsg();

    void showProgress();

    void hideProgress();
}
