/*
 * Presenter entry that submits a code, with no Context or listener in its signature.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface AddCreditCardPresenter {
    void onSubmitCreditCard(String code);
}
