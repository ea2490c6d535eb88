package mall.ronghui.com.shoppingmall.presenter.contract;

public interface QuickPaymentPresenter {
    void ApplyCard(String name,String idCard,String phone,String code,String cardNumber);
    void onDestory();
}
