/*
 * Interface with a status-and-message result hook and a separate load-failure hook.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface EarningsWithDrawView {
    void setResult(String success, String msg);

    void showLoadFailMsg();


}
