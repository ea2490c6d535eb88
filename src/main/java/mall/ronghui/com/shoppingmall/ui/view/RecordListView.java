/*
 * Callbacks that toggle progress, report a failure and deliver WeChatRecordBean rows along with
 * total and today strings.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.WeChatRecordBean;

public interface RecordListView {
    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    void setDataView(ArrayList<WeChatRecordBean> list, String total, String today);
}
