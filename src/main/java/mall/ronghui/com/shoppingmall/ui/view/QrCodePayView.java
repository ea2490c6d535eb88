/*
 * Interface whose one method passes a status, a message and a type string.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface QrCodePayView {

    void ObtainQrCode(String success,String msg,String type);
}
