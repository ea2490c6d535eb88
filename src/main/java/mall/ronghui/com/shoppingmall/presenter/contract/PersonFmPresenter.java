/*
 * Presenter contract that starts a request of the given type.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface PersonFmPresenter {
    void RequestType(String type);
}
