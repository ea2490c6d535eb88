package mall.ronghui.com.shoppingmall.presenter.contract;

public interface PaySelectPresenter {
    void loadPay(String orderId, String amount,String type);
    void onDestory();
}
