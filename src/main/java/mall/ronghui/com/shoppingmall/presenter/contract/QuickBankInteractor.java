/*
 * Declares one list load taking a Context and a listener type defined in QuickBankInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.QuickBankInteractorImpl;

/**
 * 银行卡列表
 */
public interface QuickBankInteractor {

    void LoadDataList(Context context, QuickBankInteractorImpl.OnLoadDataListListener list);



}
