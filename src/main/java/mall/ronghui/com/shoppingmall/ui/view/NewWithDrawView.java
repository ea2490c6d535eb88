/*
 * Interface whose single method delivers a status, message, amount and balance as strings.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface NewWithDrawView {
    void ObtainResult(String success, String msg, String amount, String balance);
}
