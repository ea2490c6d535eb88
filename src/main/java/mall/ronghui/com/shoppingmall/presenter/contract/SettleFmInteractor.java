/*
 * Contract for loading one page of a list through SettleFmInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.SettleFmInteractorImpl;

public interface SettleFmInteractor {
    void LoadDataList(int page, Context context, SettleFmInteractorImpl.OnLoadDataListListener listener);
}
