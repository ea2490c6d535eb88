/*
 * Interface whose single method carries a status, a message and a stream number string.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface QuickPayView {

    void ObtainStreamNumber(String success,String msg,String streamNumber);
}
