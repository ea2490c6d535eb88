/*
 * Connects an update view to UpdateInteractorImpl: UpdateVersion delegates with the stored Context
 * and itself as listener, and the callbacks forward results to the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.UpdateInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.UpdatePresenter;
import mall.ronghui.com.shoppingmall.ui.view.UpDateView;

public class UpdatePresenterImpl implements UpdatePresenter, UpdateInteractorImpl.UpdateVersionListener {

    private UpDateView mView;
    private Context mContext;
    private UpdateInteractor mUpdateInteractor;

    public UpdatePresenterImpl(Context context, UpDateView view) {
        mContext = context;
        mView = view;
        mUpdateInteractor = new UpdateInteractorImpl();
    }

    @Override
    public void onSuccess(String url) {
        // Passes the package name to the view only when it is present.
        if (url != null){
            mView.UpdateApplication(url);
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onFailure(String msg, Exception e) {
        // The message and the exception are not forwarded; the view only shows its own failure
        // message.
        mView.showLoadFailMsg();
    }

    @Override
    public void UpdateVersion() {
        mUpdateInteractor.UpdateVersion(mContext, this);
    }
}
