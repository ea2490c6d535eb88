/*
 * Contract for loading a data list, with results returned through CommercialInteractorImpl's
 * listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.CommercialInteractorImpl;

public interface CommercialInteractor {
    void LoadDataView(Context context, CommercialInteractorImpl.OnLoadDataListListener listener);
}
