/*
 * Drives a QuickBankView from a QuickBankInteractorImpl. loadDataList shows progress and starts
 * the request with this presenter as the listener. onSuccess and onFailure report to the view and
 * then hide the progress.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.QuickBankResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickBankInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickBankPresenter;
import mall.ronghui.com.shoppingmall.ui.view.QuickBankView;

public class QuickBankPresenterImpl implements QuickBankPresenter,QuickBankInteractorImpl.OnLoadDataListListener {
    private Context mContext;
    private QuickBankView mBankView;
    private QuickBankInteractor mQuickBankInteractor;

    public QuickBankPresenterImpl(Context context, QuickBankView bankView) {
        this.mContext = context;
        this.mBankView = bankView;
        this.mQuickBankInteractor = new QuickBankInteractorImpl();
    }

    @Override
    public void onSuccess(ArrayList<QuickBankResultBean> arrayList, String respCode, String respDesc) {
        // The view receives the cards before the progress indicator is hidden. There is no null
        // check here, so the view must still be attached when the reply arrives.
        mBankView.navigateSuccess(arrayList, respCode, respDesc);
        mBankView.hideProgress();
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onFailure(String msg, Exception e) {
        // The failure message is shown first and the progress is hidden after it. The message and
        // exception are not passed to the view.
        mBankView.showLoadFailMsg();
        mBankView.hideProgress();
    }

    @Override
    public void loadDataList() {
        // Progress is shown before the request starts, and both onSuccess and onFailure hide it
        // again.
        mBankView.showProgress();
        mQuickBankInteractor.LoadDataList(mContext, this);
    }
}
