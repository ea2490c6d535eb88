/*
 * Drives a T1FragmentView through a load of the T1 channel list from T1FmInteractorImpl.
 * loadDataList shows progress and starts the request with this presenter as listener. Every
 * callback hides the progress, and the result then decides among setData, showEmptyView and
 * showLoadFailMsg.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.T1ResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.T1FmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.T1FmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.T1FragmentView;

public class T1FmPresenterImpl implements T1FmPresenter,T1FmInteractorImpl.OnLoadListListener{
    private Context mContext;
    private T1FragmentView mView;
    private T1FmInteractor mInteractor;

    public T1FmPresenterImpl(Context mContext, T1FragmentView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mInteractor = new T1FmInteractorImpl();
    }

    @Override
    public void loadDataList() {
        mView.showProgress();
        mInteractor.loadDataList(mContext,this);
    }

    @Override
    public void onSuccess(ArrayList<T1ResultBean> list) {
        // A reply with zero channels shows the empty view instead of an empty list.
        if (list.size() != 0) {
            mView.setData(list);
            mView.hideProgress();
        } else {
            mView.hideProgress();
            mView.showEmptyView();
        }
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    /**
     * A rejected request only ends the progress, because the interactor has already toasted
     * respDesc.
     */
    @Override
    public void onFail() {
        mView.hideProgress();
    }
}
