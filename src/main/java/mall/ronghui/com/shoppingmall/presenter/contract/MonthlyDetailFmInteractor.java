/*
 * Declares a record load taking payChannelType, an int page, tradeDate and a Context. It answers
 * through a listener type defined in MonthlyDetailFmInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyDetailFmInteractorImpl;

public interface MonthlyDetailFmInteractor {

    void LoadRecordData(String payChannelType, int page, String tradeDate, Context context,
                        MonthlyDetailFmInteractorImpl.OnLoadDataListener list);

}
