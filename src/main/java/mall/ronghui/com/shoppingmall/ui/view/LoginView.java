/*
 * Interface with a single method that takes no arguments, so it passes no data to the implementer.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface LoginView {

    void navigateToHome();
}
