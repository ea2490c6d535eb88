/*
 * Interface with a status-and-message hook and a load-failure hook that takes no arguments.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface EmailView {
    void navigateToSuccess(String success, String msg);

    void showLoadFailMsg();
}
