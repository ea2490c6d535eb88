/*
 * Presenter entry that triggers LoadDataBinding with no arguments.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface CmcExtendPresenter {
    void LoadDataBinding();
}
