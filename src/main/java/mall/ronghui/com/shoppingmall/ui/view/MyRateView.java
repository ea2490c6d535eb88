/*
 * Interface that delivers a RateResult list with a status and message, along with progress,
 * empty-state and load-failure hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RateResult;

public interface MyRateView {
    void setData(ArrayList<RateResult> beans, String status, String msg);

    void showEmptyView();

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

}
