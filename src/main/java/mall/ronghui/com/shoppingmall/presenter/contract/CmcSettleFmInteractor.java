/*
 * Contract for loading one page of data, with results returned through CmcSettleFmInteractorImpl's
 * listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.CmcSettleFmInteractorImpl;

/**
 * Presenter contract that loads the given page of data.
 */
public interface CmcSettleFmInteractor {
    void LoadDataView(int page, Context context, CmcSettleFmInteractorImpl.OnLoadDataView listener);
}
