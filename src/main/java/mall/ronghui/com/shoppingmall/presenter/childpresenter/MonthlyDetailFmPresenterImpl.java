/*
 * Presenter for the monthly detail list fragment. It forwards page requests to
 * MonthlyDetailFmInteractorImpl and shows the progress view only for the first page. Each result
 * hides progress again, and on success the data is set before progress is hidden.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyDetailFmBean;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailFmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailFmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.MonthlyDetailFmView;

/**
 * 月度详情界面 业务处理
 */
public class MonthlyDetailFmPresenterImpl implements MonthlyDetailFmPresenter, MonthlyDetailFmInteractorImpl.OnLoadDataListener {
    private Context mContext;
    private MonthlyDetailFmView mView;
    private MonthlyDetailFmInteractor mInteractor;//model

    public MonthlyDetailFmPresenterImpl(Context context, MonthlyDetailFmView view) {
        this.mContext = context;
        this.mView = view;
        mInteractor = new MonthlyDetailFmInteractorImpl();
    }

    @Override
    public void onSuccess(ArrayList<MonthlyDetailFmBean> list, String respCode, String respDesc) {
        // The list is put on the view before hideProgress, so the data is already there when the
        // spinner goes away.
        mView.setDataView(list, respCode, respDesc);
        mView.hideProgress();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        // Both failure callbacks behave the same way: hide progress, then show the load failure
        // message.
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {
        mView.hideProgress();
        mView.showLoadFailMsg();
    }

    @Override
    public void LoadRecordData(String payChannelType, int page, String tradeDate) {
        // Only page 0 shows the progress view; later pages load without it, but every reply still
        // calls hideProgress.
        if (page == 0) {
            mView.showProgress();
        }
        mInteractor.LoadRecordData(payChannelType, page, tradeDate, mContext, this);
    }
}
