/*
 * Contract for loading one page of data, with results returned through CmcProfitFmInteractorImpl's
 * listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.CmcProfitFmInteractorImpl;

public interface CmcProfitFmInteractor {
    void LoadDataView(int page, Context context, CmcProfitFmInteractorImpl.OnLoadDataView listener);
}
