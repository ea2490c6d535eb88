/*
 * Declares three loads, for user info, banner pictures and balance, each taking a Context and a
 * listener type from HomeContractImpl. The user info and balance loads also take a Preference; the
 * banner load does not.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.HomeContractImpl;

public interface HomeContract {
    /*用户信息*/
    void loadUserInfo(Context context, HomeContractImpl.LoadHomeListener listener, Preference preference);
    /*背景图片*/
    void loadBannerPic(Context context, HomeContractImpl.LoadBannerListener listener);
    /*用户余额*/
    void RequestBalance(Context context, HomeContractImpl.LoadBalanceListener info, Preference preference);
}
