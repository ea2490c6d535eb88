/*
 * Interface with a status-and-message result hook and a failure hook that takes no arguments.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface FeedbankView {

    void ObtainResult(String success, String msg);
    void onFail();
}
