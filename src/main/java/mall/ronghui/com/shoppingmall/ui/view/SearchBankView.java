/*
 * Interface that delivers a plain String list with a status and message, plus load-failure,
 * progress and empty-state hooks.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

public interface SearchBankView {
    void ObtainBankList(String success, String msg, ArrayList<String> bean);

    void showLoadFailMsg();

    void showProgress();

    void hideProgress();

    void showEmptyView();


}
