package mall.ronghui.com.shoppingmall.ui.view;

public interface QuickPaymentView {
    void navigateToWeb(String weburl, String number, String message, String completeResult, String resultMsg);
}
