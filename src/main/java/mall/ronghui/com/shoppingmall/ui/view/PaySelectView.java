/*
 * Interface with one method that carries a status, message, amount, QR code URL, pay type and
 * rate.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface PaySelectView {

    void navigateToPayQr(String success, String msg, String amount, String qrCodeUrl, String payType, String rate);

}
