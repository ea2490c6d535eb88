package mall.ronghui.com.shoppingmall.ui.view;

public interface PaySelectView {

    void navigateToPayQr(String success, String msg, String orderNo, String amount, String month, String name);

}
