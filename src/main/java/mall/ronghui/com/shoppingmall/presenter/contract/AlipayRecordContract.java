/*
 * Pairs a view and presenter for payment records, with getData loading the data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import mall.ronghui.com.shoppingmall.base.BaseView;
import mall.ronghui.com.shoppingmall.base.Basepresnter;

public interface AlipayRecordContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends Basepresnter {
        void getData();
    }
}
