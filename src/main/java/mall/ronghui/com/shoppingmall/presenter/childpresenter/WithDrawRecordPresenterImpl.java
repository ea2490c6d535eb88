/*
 * Presenter for the withdrawal record screen. RequestRecord shows progress and asks
 * WithDrawRecordContractImpl for a date's records. The callbacks deliver the list and total to
 * WithdrawRecordView or show a failure message, and onDestroy clears the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawRecordContract;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawRecordPresenter;
import mall.ronghui.com.shoppingmall.ui.view.WithdrawRecordView;

public class WithDrawRecordPresenterImpl implements WithDrawRecordPresenter, WithDrawRecordContract.onRequestListener {
    private Context mContext;
    private WithdrawRecordView mRecordView;
    private WithDrawRecordContract mRecordContract;
    public WithDrawRecordPresenterImpl(Context context, WithdrawRecordView recordView) {
        mContext = context;
        mRecordView = recordView;
        mRecordContract = new WithDrawRecordContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, String profit, ArrayList<WithDrawDetailBean> arrayList) {
        // Both branches deliver the data and hide progress; an empty list additionally shows the
        // empty view, so a day with zero records still updates the displayed total.
        if (arrayList.size()!=0){
            mRecordView.ObtainDetail(respCode,respDesc,profit,arrayList);
            mRecordView.hideProgress();
        }else {
            mRecordView.ObtainDetail(respCode,respDesc,profit,arrayList);
            mRecordView.hideProgress();
            mRecordView.showEmptyView();
        }

    }

    @Override
    public void onFailure() {

        // Progress is hidden before the failure message appears.
        mRecordView.hideProgress();
        mRecordView.showLoadFailMsg();
    }

    @Override
    public void onDestroy() {

        mRecordView = null;
    }

    @Override
    public void RequestRecord(String time) {
        // Progress is shown first so either callback can hide it. The callbacks use mRecordView
        // without null checks, so the view must still be attached when a reply arrives.
        mRecordView.showProgress();
        mRecordContract.Request(time,mContext,this);
    }
}
