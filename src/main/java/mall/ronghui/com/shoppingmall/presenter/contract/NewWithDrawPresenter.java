/*
 * Presenter entry that requests with an amount string only.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface NewWithDrawPresenter {
    void RequestWithDraw(String amount);
}
