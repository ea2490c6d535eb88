/*
 * Contract for loading one page of data through ProfitFmInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.ProfitFmInteractorImpl;

public interface ProfitFmInteractor {
    void LoadDataList(int page, Context context, ProfitFmInteractorImpl.OnLoadDataListener listener);
}
