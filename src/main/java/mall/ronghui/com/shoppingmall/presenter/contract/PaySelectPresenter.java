/*
 * Presenter entry taking payType, amount and mode, in a different order from loadWeChatPay, plus
 * onDestory.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface PaySelectPresenter {
    void loadPay(String payType, String amount,String mode);
    void onDestory();
}
