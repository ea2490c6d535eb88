/*
 * Contract for loading one page of records of a given type through RecordListInteractorImpl's
 * listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.RecordListInteractorImpl;

public interface RecordListInteractor {
    void LoadDataBinding(String type, int page, Context context, RecordListInteractorImpl.OnLoadDataListener listener);
}
