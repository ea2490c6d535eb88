/*
 * Presenter entry that validates a username and password, plus onDestroy.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface LoginPresenter {
        void onDestroy();
        void validateCredentials(String username, String password);
}
