/*
 * Interface with one method that takes no arguments, so no result data reaches the implementer.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface SignUpView {


    void navigateToFinish();
}
