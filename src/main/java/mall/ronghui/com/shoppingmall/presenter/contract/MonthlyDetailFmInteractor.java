package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyDetailFmInteractorImpl;

public interface MonthlyDetailFmInteractor {

    void LoadRecordData(String currentDate, int pageIndex, String transType, Context context,
                        MonthlyDetailFmInteractorImpl.OnLoadDataListener list);

}
