/*
 * Interface whose single method delivers a status, message, handling charge and total, all as
 * strings.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface CheckAmountView {
    void ObtainAmountResult(String success, String msg, String handlingCharge, String total);
}
