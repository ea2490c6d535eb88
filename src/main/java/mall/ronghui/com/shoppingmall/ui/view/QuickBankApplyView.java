/*
 * Interface with one method that passes a URL, response code, prompt and card number.
 */
package mall.ronghui.com.shoppingmall.ui.view;

/**
 * description: 办理快捷支付
 */

public interface QuickBankApplyView {

    void navigateToWeb(String url, String respCode, String prompt, String cardNo);
}
