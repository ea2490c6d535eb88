/*
 * Callbacks a screen implements so loading code can show or hide progress, hand over
 * WithDrawRecordBean records, or report failure.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;

public interface SettleFragmentView {
    void setData(ArrayList<WithDrawRecordBean> result);

    void showLoadFailMsg();

    void showProgress();

    void hideProgress();
}
