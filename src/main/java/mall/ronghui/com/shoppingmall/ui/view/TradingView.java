package mall.ronghui.com.shoppingmall.ui.view;

/**
 * description: 刷卡交易（激活、具备）
 */

public interface TradingView {


    void navigateToSuccess(String result, String outTradeNo, String totalAmount, String gmtPayment, String deviceInfo);

    void Failure(String msg);
}
