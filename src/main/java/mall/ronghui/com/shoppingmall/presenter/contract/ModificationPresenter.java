package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ModificationPresenter {
    void modificationpassword(String pwdNew, String newPwd);

    void onDestory();
}
