/*
 * Drives a ProfitFragmentView from ProfitFmInteractorImpl. LoadDataList shows the progress
 * indicator only for the first page and forwards the request with this presenter as the listener.
 * Each callback hides the progress indicator, and the view is then given either the data or a
 * failure message, depending on the outcome.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.ProfitResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.ProfitFmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.ProfitFmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ProfitFragmentView;

public class ProfitFmPresenterImpl implements ProfitFmPresenter,ProfitFmInteractorImpl.OnLoadDataListener {

    private ProfitFragmentView mView;
    private ProfitFmInteractor mProfitFmInteractor;
    private Context mContext;

    public ProfitFmPresenterImpl(Context context,ProfitFragmentView view) {
        mContext = context;
        mView = view;
        mProfitFmInteractor = new ProfitFmInteractorImpl();
    }

    @Override
    public void onSuccess(ArrayList<ProfitResultBean> lists) {
        // The data is set before the progress indicator is hidden.
        mView.setData(lists);
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {
        // onFail only hides the progress indicator, because the interactor has already shown
        // respDesc in a toast.
        mView.hideProgress();
    }

    @Override
    public void LoadDataList(int page) {
        // Only page 0 shows the progress indicator, and later pages load without it; hideProgress
        // still runs when any page completes.
        if(page == 0){
            mView.showProgress();
        }
        mProfitFmInteractor.LoadDataList(page,mContext,this);
    }
}
