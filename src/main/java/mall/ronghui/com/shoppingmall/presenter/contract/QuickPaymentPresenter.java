/*
 * Presenter entry named ApplyCard that takes the same five fields as Payment, plus onDestory.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface QuickPaymentPresenter {
    void ApplyCard(String bankCardNo,String cardNo,String phone,String cvn,String period);
    void onDestory();
}
