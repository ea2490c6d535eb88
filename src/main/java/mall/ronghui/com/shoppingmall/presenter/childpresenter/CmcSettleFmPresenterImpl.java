/*
 * Connects the settlement view to CmcSettleFmInteractorImpl. LoadDataView forwards the page with
 * this presenter as the callback, and the callbacks either deliver the parsed list or end the
 * view's loading state. The view reference is never cleared or null-checked, so it must outlive
 * every pending request.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.CommercialPFResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcSettleFmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcSettleFmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CmcSettleFmView;

public class CmcSettleFmPresenterImpl implements CmcSettleFmPresenter,CmcSettleFmInteractorImpl.OnLoadDataView {
    private CmcSettleFmInteractor mInteractor;
    private CmcSettleFmView mView;
    private Context mContext;
    public CmcSettleFmPresenterImpl(Context context, CmcSettleFmView view) {
        mContext =context;
        mView=view;
        mInteractor=new CmcSettleFmInteractorImpl();
    }

    @Override
    public void LoadDataView(int page) {
        // The progress indicator is shown only for the first page, but hideProgress runs on every
        // outcome, including for later pages.
        if(page==0){
            mView.showProgress();
        }
        mInteractor.LoadDataView(page,mContext,this);
    }

    @Override
    public void onSuccess(ArrayList<CommercialPFResultBean> list) {
        // Only the current page's records are passed; how pages are joined is up to the view.
        mView.setData(list);
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();//隐藏进度条
        // A transport failure shows a load-failure message, unlike onFail, where the interactor
        // has already shown respDesc.
        mView.showLoadFailMsg();//给个噢~网络开小差了吧呦~
    }

    @Override
    public void onFail() {
        // The server-side rejection was already toasted by the interactor, so only the progress
        // indicator is cleared.
        mView.hideProgress();
    }

}
