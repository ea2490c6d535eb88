/*
 * Declares one view-data load taking a Context and a listener type defined in
 * MyRateInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.MyRateInteractorImpl;

public interface MyRateInteractor {

    void LoadDataView(Context context,MyRateInteractorImpl.OnLoadDataViewListener list);

}
