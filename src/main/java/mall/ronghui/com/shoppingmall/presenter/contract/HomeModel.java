/*
 * Contract for loading three kinds of home-screen data: advertisements, user info and binding
 * status. Each result comes back through its own HomeModelImpl listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.HomeModelImpl;

public interface HomeModel {
    void loadAdvertisement(Context context, HomeModelImpl.LoadAdvertisementListener listener);

    void loadUserInfo(Context context, HomeModelImpl.LoadHomeListener listener, Preference preference);

    void loadBindingStatus(Context context, HomeModelImpl.LoadBindingListener listener);
}
