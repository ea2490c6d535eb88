/*
 * Interface with a success hook that takes five strings, including merchant and order numbers, and
 * a failure hook that takes only a message.
 */
package mall.ronghui.com.shoppingmall.ui.view;

/**
 * description: 刷卡交易（激活、具备）
 */

public interface TradingView {


    void navigateToSuccess(String success, String msg, String prompting, String merchantNo, String orderNumber);

    void Failure(String msg);
}
