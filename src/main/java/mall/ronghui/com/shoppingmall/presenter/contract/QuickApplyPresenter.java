/*
 * Presenter contract for applying with card numbers and releasing its view.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface QuickApplyPresenter {
    void ApplyCard(String bankCardNo, String CardNo);

    void onDestory();
}
