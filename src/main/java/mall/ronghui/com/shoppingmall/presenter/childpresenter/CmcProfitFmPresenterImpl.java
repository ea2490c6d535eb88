/*
 * Connects the record view to CmcProfitFmInteractorImpl. LoadDataView forwards the page with this
 * presenter as the callback, and the three callbacks either hand the list to the view or end its
 * loading state. The view is held without null checks or release, so it must stay usable until
 * each request finishes.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcProfitFmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcProfitFmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CmcProfitFmView;

public class CmcProfitFmPresenterImpl implements CmcProfitFmPresenter,CmcProfitFmInteractorImpl.OnLoadDataView {
    private Context mContext;
    private CmcProfitFmInteractor mInteractor;
    private CmcProfitFmView mView;

    public CmcProfitFmPresenterImpl(Context context, CmcProfitFmView mCmcProfitFmView){
         mContext =context;
        mView=mCmcProfitFmView;
        mInteractor=new CmcProfitFmInteractorImpl();
    }

    @Override
    public void LoadDataView(int page) {
        // Only the first page (0) shows the progress indicator; later pages load without it, yet
        // every callback still calls hideProgress.
        if(page==0){
            mView.showProgress();
        }
        mInteractor.LoadDataView(page,mContext,this);
    }


    @Override
    public void onSuccess(ArrayList<WithDrawRecordBean> list) {
        // The view receives just this page's records; combining pages is left to the view.
        mView.setData(list);
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();//隐藏进度条
        mView.showLoadFailMsg();//给个噢~网络开小差了吧呦~
    }

    @Override
    public void onFail() {
        // No message is shown here because the interactor has already toasted the server's
        // respDesc.
        mView.hideProgress();
    }
}
