/*
 * Interface with one method that passes a URL, response code, description, prompt and card number.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface QuickPaymentView {
    void navigateToWeb(String url, String respCode, String respDesc, String prompt, String cardNumber);
}
