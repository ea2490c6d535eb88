/*
 * Single callback that hands a success flag and message to the screen.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface WithDrawView {
    void navigateToResults(String success, String msg);
}
