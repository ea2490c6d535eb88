/*
 * Connects a SettleFragmentView to SettleFmInteractorImpl for paged withdrawal records.
 * LoadDataList shows the progress indicator for page 0 only and forwards the page and context with
 * this presenter as the listener. onSuccess sets the data, onFailure shows the failure message,
 * and every callback hides the progress indicator.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;
import mall.ronghui.com.shoppingmall.presenter.contract.SettleFmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.SettleFmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SettleFragmentView;

public class SettleFmPresenterImpl implements SettleFmPresenter,SettleFmInteractorImpl.OnLoadDataListListener {


    private SettleFmInteractor mInteractor;
    private SettleFragmentView mView;
    private Context mContext;



    public SettleFmPresenterImpl(Context context,SettleFragmentView settleFragmentView) {
        mContext = context;
        mView = settleFragmentView;
        mInteractor = new SettleFmInteractorImpl();
    }

    @Override
    public void LoadDataList(int page) {
      // Later pages load without the progress indicator, but hideProgress still runs when each one
      // completes.
      if(page == 0){
          mView.showProgress();
      }
        mInteractor.LoadDataList(page, mContext,this);
    }

    @Override
    public void onSuccess(ArrayList<WithDrawRecordBean> lists) {
            // The data reaches the view before the progress indicator is hidden.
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
        // No failure message is shown here, because the interactor has already shown a toast.
        mView.hideProgress();
    }

}
