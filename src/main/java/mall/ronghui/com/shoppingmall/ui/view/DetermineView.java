/*
 * Interface with a single method that takes the response description first and the response code
 * second, in that order.
 */
package mall.ronghui.com.shoppingmall.ui.view;

/**
 * description: 修改已绑定银行卡
 */

public interface DetermineView {

    void Successful(String respDesc, String respCode);

}
