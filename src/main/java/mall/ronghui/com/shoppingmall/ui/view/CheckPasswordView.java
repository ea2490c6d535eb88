/*
 * Interface with one method that passes a status string and a message to its implementer.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface CheckPasswordView {
    void ObtainCheckResult(String success, String msg);
}
