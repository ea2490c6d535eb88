/*
 * Interface that delivers a status, message, amount and count, all passed as strings.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface MerchantDetailView {

    void ObtainMerchantInfo(String success, String msg, String amount, String count);
}
