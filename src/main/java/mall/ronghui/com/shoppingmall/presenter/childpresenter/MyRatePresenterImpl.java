/*
 * Drives a MyRateView from a MyRateInteractorImpl. LoadDataView shows progress and starts the
 * request with this presenter as the listener. The listener methods hide the progress and then
 * show data, the empty state or a failure message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RateResult;
import mall.ronghui.com.shoppingmall.presenter.contract.MyRateInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.MyRatePresenter;
import mall.ronghui.com.shoppingmall.ui.view.MyRateView;

public class MyRatePresenterImpl implements MyRatePresenter,MyRateInteractorImpl.OnLoadDataViewListener {
    private Context mContext;
    private MyRateView mView;
    private MyRateInteractor mInteractor;

    public MyRatePresenterImpl(Context context, MyRateView view) {
        this.mContext = context;
        this.mView = view;
        this.mInteractor = new MyRateInteractorImpl();
    }

    @Override
    public void LoadDataView() {
        // Progress is shown before the request starts, and onSuccess, onFail and onFailure each
        // hide it again.
        mView.showProgress();
        mInteractor.LoadDataView(mContext, this);
    }

    @Override
    public void onSuccess(ArrayList<RateResult> list, String respCode, String respDesc) {
        // An empty list shows the empty view first, but setData still runs afterwards with that
        // same empty list.
        if(list.size()==0){
            mView.showEmptyView();
        }
        mView.hideProgress();
        mView.setData(list, respCode, respDesc);
    }

    @Override
    public void onFail() {
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        // Progress is hidden before the failure message appears.
        mView.hideProgress();
        mView.showLoadFailMsg();
    }
}
