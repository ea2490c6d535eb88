/*
 * Connects a MonthlyReportView to a MonthlyInteractorImpl. loadDataList hands the interactor the
 * stored context and this presenter as its listener, and the listener methods turn the outcome
 * into view calls.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyBean;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyPresenter;
import mall.ronghui.com.shoppingmall.ui.view.MonthlyReportView;

public class MonthlyPresenterImpl implements MonthlyPresenter,MonthlyInteractorImpl.OnLoadDataListListener {
    private MonthlyReportView mView;
    private Context mContext;
    private MonthlyInteractor mInteractor;
    public MonthlyPresenterImpl(MonthlyReportView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        this.mInteractor = new MonthlyInteractorImpl();
    }

    @Override
    public void onSuccess(ArrayList<MonthlyBean> list, String respCode, String respDesc) {
        // The view receives the list and reply codes before the empty check. An empty list
        // therefore reaches setData and also triggers showEmptyView.
        mView.setData(list, respCode, respDesc);
        if(list.size()==0){
            mView.showEmptyView();
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onFailure(String msg, Exception e) {
        // The message and exception are not passed on, so the view only gets a generic failure
        // call.
        mView.showLoadFailMsg();
    }

    @Override
    public void loadDataList() {
        mInteractor.loadDataList(mContext, this);
    }
}
