/*
 * Callbacks a presenter uses to show or hide progress, report a failed load and deliver
 * WithDrawRecordBean rows.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;

public interface CmcProfitFmView {
    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    void setData(ArrayList<WithDrawRecordBean> list);
}
