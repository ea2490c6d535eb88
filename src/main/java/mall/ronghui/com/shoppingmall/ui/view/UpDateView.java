/*
 * Callbacks that deliver an app name for updating, or report that loading failed.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface UpDateView {
    void UpdateApplication(String appName);
    void showLoadFailMsg();
}
