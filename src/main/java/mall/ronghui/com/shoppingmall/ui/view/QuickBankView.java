/*
 * Interface that delivers a QuickBankResultBean list followed by a status and message, with
 * progress and load-failure hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.QuickBankResultBean;

public interface QuickBankView {
    void navigateSuccess(ArrayList<QuickBankResultBean> beans, String success, String msg);

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();


}
