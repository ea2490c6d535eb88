/*
 * Declares one load taking amount, carry and a Context, answering through a listener type defined
 * in EarningsWdInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.EarningsWdInteractorImpl;

public interface EarningsWdInteractor {


    void LoadDataResult(String amount,String carry,Context context, EarningsWdInteractorImpl.OnLoadDataListener list);

}
