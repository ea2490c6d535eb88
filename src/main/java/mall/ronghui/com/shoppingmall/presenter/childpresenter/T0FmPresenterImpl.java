/*
 * Drives a T0FragmentView through a load of the T0 channel list from T0FmInteractorImpl.
 * loadDataList shows progress and starts the request with the presenter as listener. Each of the
 * three callbacks hides the progress again, then shows the data, an empty view or a load-failure
 * message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.T1ResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.T0FmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.T0FmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.T0FragmentView;

public class T0FmPresenterImpl implements T0FmPresenter, T0FmInteractorImpl.OnLoadDataListListener {
    private Context mContext;
    private T0FragmentView mT0FragmentView;
    private T0FmInteractor mT0FmInteractor;

    public T0FmPresenterImpl(Context mContext, T0FragmentView mT0FragmentView) {
        this.mContext = mContext;
        this.mT0FragmentView = mT0FragmentView;
        mT0FmInteractor = new T0FmInteractorImpl();
    }

    @Override
    public void loadDataList() {
        mT0FragmentView.showProgress();
        mT0FmInteractor.loadDataList(mContext, this);
    }

    @Override
    public void onSuccess(ArrayList<T1ResultBean> list) {
        // An empty list, for example when translist is [], shows the empty view instead of calling
        // setData.
        if (list.size() != 0) {
            mT0FragmentView.setData(list);
            mT0FragmentView.hideProgress();
        } else {
            mT0FragmentView.hideProgress();
            mT0FragmentView.showEmptyView();
        }
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mT0FragmentView.hideProgress();
        mT0FragmentView.showLoadFailMsg();
    }

    /**
     * This only hides the progress, because the interactor has already shown respDesc as a toast
     * before calling onFail.
     */
    @Override
    public void onFail() {
        mT0FragmentView.hideProgress();
    }
}
