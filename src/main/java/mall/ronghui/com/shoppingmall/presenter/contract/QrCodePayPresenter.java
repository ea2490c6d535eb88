/*
 * Presenter contract for submitting payment data and releasing its view.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface QrCodePayPresenter {
    void onDestory();

    void submit(String data);
}
