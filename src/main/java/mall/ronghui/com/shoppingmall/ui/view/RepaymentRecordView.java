/*
 * Interface that delivers a RepaymentRecordBean list after a status and message, plus empty-state
 * and progress hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;

public interface RepaymentRecordView {

    void ObtainRecordData(String success, String msg, ArrayList<RepaymentRecordBean> beans);

    void showEmptyView();

    void showProgress();

    void hideProgress();


}
