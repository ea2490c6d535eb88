/*
 * Presenter that loads the bank list, applies for a card and offers onDestroy.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ApplyCardPresenter {
    void LoadBankList();

    void ApplyCard(String phoneNumber,String realName,String idNumber,String id);

    void onDestroy();
}
