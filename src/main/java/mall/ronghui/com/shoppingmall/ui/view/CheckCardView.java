/*
 * Interface whose one method reports bank id, card type, bank name, response code and description,
 * all as strings.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface CheckCardView {

    void checkCardResult(String bankId, String cardType, String bankName, String respCode, String respDesc);


}
