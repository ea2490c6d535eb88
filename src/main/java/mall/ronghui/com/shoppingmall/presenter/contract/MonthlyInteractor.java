/*
 * Declares one list load that takes a Context and answers through a listener type defined in
 * MonthlyInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyInteractorImpl;

/**
 * 月报表
 */
public interface MonthlyInteractor {

    void loadDataList(Context context, MonthlyInteractorImpl.OnLoadDataListListener list);



}
