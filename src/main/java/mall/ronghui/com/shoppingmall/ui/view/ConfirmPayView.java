/*
 * Interface with two callbacks: one gives a status and message, and the other adds a merchant
 * number and an order number.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface ConfirmPayView {

    void RepaymentResult(String success,String msg);
    void ObtainSmsCode(String success,String msg,String merchantNo,String orderNo);

}
