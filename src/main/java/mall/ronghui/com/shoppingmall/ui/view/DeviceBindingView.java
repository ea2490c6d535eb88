/*
 * Callbacks that report a binding request's result code and message, or a network failure.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface DeviceBindingView {
    /**
     * 网络请求失败时候的提醒
     */
    void showLoadFailMsg();

    void onBindingResult(String code, String msg);
}
