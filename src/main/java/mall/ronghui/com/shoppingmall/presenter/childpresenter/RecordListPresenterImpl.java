/*
 * Ties a RecordListView to RecordListInteractorImpl for paged record loading by pay channel.
 * LoadDataBinding shows the progress indicator for page 0 only and forwards the type and page with
 * this presenter as the listener. Every callback hides the progress indicator; onSuccess passes
 * the list and both counts to the view, while onFailure and onFail show the failure message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.WeChatRecordBean;
import mall.ronghui.com.shoppingmall.presenter.contract.RecordListInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.RecordListPresenter;
import mall.ronghui.com.shoppingmall.ui.view.RecordListView;

public class RecordListPresenterImpl implements RecordListPresenter,RecordListInteractorImpl.OnLoadDataListener {
    private RecordListView mView;
    private RecordListInteractor mInteractor;
    private Context mContext;
    public RecordListPresenterImpl(Context context,RecordListView view) {
        mContext = context;
        mView = view;
        mInteractor = new RecordListInteractorImpl();
    }

    @Override
    public void onSuccess(ArrayList<WeChatRecordBean> list, String totalPaymentNum, String todayPaymentNum) {
        // The view receives the list with the total and today counts, in the order the interactor
        // delivered them.
        mView.setDataView(list, totalPaymentNum, todayPaymentNum);
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {
        // This is handled the same way as onFailure, although RecordListInteractorImpl never calls
        // it.
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    @Override
    public void LoadDataBinding(String type, int page) {
        // Only the first page shows the progress indicator; later pages load quietly, but
        // hideProgress still runs in every callback.
        if(page == 0){
            mView.showProgress();
        }
        mInteractor.LoadDataBinding(type, page, mContext,this);
    }
}
