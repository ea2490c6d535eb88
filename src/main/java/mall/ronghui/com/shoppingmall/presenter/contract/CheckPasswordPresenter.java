/*
 * Presenter entry that checks a psw string, without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface CheckPasswordPresenter {
    void onRequestCheck(String psw);
}
