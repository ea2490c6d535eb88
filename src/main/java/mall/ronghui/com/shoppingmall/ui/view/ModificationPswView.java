/*
 * Interface with one method that takes no arguments, so the implementer gets no result data.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface ModificationPswView {
    void navigateToLogin();
}
