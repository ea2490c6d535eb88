/*
 * Pairs a refreshable view and presenter. The view reports whether it is active, shows refresh
 * failures and can stop its banner.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import mall.ronghui.com.shoppingmall.base.BaseView;
import mall.ronghui.com.shoppingmall.base.Basepresnter;

public interface RecommendContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void refreshFaild(String msg);

        void stopBanner(boolean b);
    }

    interface Presenter extends Basepresnter {
        void onRefresh();
    }
}
