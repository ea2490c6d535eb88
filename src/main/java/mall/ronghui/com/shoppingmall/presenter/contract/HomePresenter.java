/*
 * Presenter entries for user info, banner pictures and balance, all without arguments.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface HomePresenter {
    /*用户信息*/
    void loadUserInfo();
    /*背景图片*/
    void loadBannerPic();
    /*用户余额*/
    void loadUserBalance();
}
