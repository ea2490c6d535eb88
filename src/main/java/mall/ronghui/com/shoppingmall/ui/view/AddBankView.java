/*
 * Interface with a single void method that takes a status string and a message string.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface AddBankView {

    void navigateToSuccess(String success, String msg);
}
