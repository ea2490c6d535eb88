/*
 * Interface with two hooks: one for load failure, and one that carries a status and a message.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface BasicMessageView {
    void showLoadFailMsg();

    void navigateToSuccess(String success, String msg);
}
