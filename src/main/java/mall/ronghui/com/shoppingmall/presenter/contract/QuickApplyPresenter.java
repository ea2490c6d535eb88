package mall.ronghui.com.shoppingmall.presenter.contract;

public interface QuickApplyPresenter {
    void ApplyCard(String money, String orderId);

    void onDestory();
}
