/*
 * Declares one binding load that takes a Context and answers through a listener type defined in
 * CmcExtendInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.CmcExtendInteractorImpl;

/**
 * cmc绑定接口
 */
public interface CmcExtendInteractor {

    void LoadDataBinding(Context context,CmcExtendInteractorImpl.OnLoadDataListener list);


}
