/*
 * Interface that delivers a profit string and a WithDrawDetailBean list with a status and message,
 * plus empty-state, progress and load-failure hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;

public interface WithdrawRecordView {
    void ObtainDetail(String success, String msg, String profit, ArrayList<WithDrawDetailBean> beans);

    void showEmptyView();

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

}
