package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ApplyCardPresenter {
    void LoadBankList();

    void ApplyCard(String name,String idCard,String phone,String cardType);

    void onDestroy();
}
