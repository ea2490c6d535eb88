/*
 * Presenter contract that loads the given page of records of the given type.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface RecordListPresenter {
    void LoadDataBinding(String type, int page);
}
