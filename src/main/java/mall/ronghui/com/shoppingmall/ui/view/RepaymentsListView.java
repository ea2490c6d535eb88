/*
 * Interface with three methods of one shape, each taking a status, a message and a CardItem list,
 * for card-list, removal and date-setting results.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;

public interface RepaymentsListView {
    void ObtainCardListData(String success, String msg, ArrayList<CardItem> bean);
    void RemoveCardResult(String success, String msg, ArrayList<CardItem> bean);
    void SettingDateResult(String success, String msg, ArrayList<CardItem> bean);

}
