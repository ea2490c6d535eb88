/*
 * Declares the list-loading step, which takes a Context and reports results through
 * T1FmInteractorImpl.OnLoadListListener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.T1FmInteractorImpl;

public interface T1FmInteractor {

    void loadDataList(Context context, T1FmInteractorImpl.OnLoadListListener listener);

}
