/*
 * Presenter contract for changing the password and releasing its view.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ModificationPresenter {
    void modificationpassword(String originalPsw, String newPassword);

    void onDestory();
}
