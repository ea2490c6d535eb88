/*
 * Interface with two methods of the same status-and-message signature, told apart only by name.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface FindPswView {
    void ObtainMessage(String success, String msg);
    void navigateToSuccess(String success, String msg);
}
