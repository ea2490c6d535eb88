/*
 * Contract for loading a data list through T0FmInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.T0FmInteractorImpl;

public interface T0FmInteractor {
    void loadDataList(Context context, T0FmInteractorImpl.OnLoadDataListListener listener);
}
