/*
 * Presenter entry that requests details for one merchantID.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface MerchantDetailPresenter {
    void RequestMerchantDetail(String merchantID);
}
