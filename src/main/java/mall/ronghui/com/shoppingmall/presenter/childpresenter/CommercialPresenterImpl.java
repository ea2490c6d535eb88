/*
 * Connects the commercial view to CommercialInteractorImpl. LoadDataView shows progress and starts
 * the request with this presenter as the listener. The callbacks then show the data, an empty view
 * or a failure message, and each path hides the progress indicator. The view is never released or
 * null-checked, so it must remain valid until the reply arrives.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.CommercialResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.CommercialInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.CommercialPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CommercialView;

public class CommercialPresenterImpl implements CommercialPresenter, CommercialInteractorImpl.OnLoadDataListListener {
    private Context mContext;
    private CommercialInteractor mInteractor;
    private CommercialView mView;
    public CommercialPresenterImpl(Context context,CommercialView view){
        mContext=context;
        mView=view;
        mInteractor=new CommercialInteractorImpl();
    }
    @Override
    public void onSuccess(ArrayList<CommercialResultBean> list,ArrayList<String> arrayList) {
        // Either list being empty leads to the empty view. The interactor's tail list can keep
        // entries from earlier loads, so an empty bean list is what usually triggers this branch.
        if(list.size()==0||arrayList.size()==0){
            //空数据视图
            mView.hideProgress();
            mView.showEmptyView();
        }else {
            mView.setData(list,arrayList);
            mView.hideProgress();
        }
    }


    @Override
    public void onFailure(String msg, Exception e) {
        mView.hideProgress();
        // Shown only for transport errors; server rejections go through onFail after the
        // interactor's own toast.
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {
        mView.hideProgress();
    }

    @Override
    public void LoadDataView() {
        // This load has no paging, so progress is shown on every call.
        mView.showProgress();
        mInteractor.LoadDataView(mContext,this);
    }

}
