/*
 * Declares a single no-argument call that starts loading the data list.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface T1FmPresenter {

    void loadDataList();

}
