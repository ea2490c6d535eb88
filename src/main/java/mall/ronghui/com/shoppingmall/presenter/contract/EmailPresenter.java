/*
 * Presenter entry that submits an email string without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface EmailPresenter {

    void submitEmail(String email);
}
