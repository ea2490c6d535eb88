/*
 * Declares a single no-argument call that starts the version update.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface UpdatePresenter {

    void UpdateVersion();

}
