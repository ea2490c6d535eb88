/*
 * Interface with two methods of identical signature, each taking a status string and a message.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface CheckPhoneView {
    void ObtainMessage(String success, String msg);
    void ObtainResult(String success, String msg);

}
