/*
 * Presenter for the merchant list. LoadDataBinding shows progress and asks CmcExtendInteractorImpl
 * to load. Each listener callback hides that progress before it updates the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcExtendInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcExtendPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CommercialExtendView;

public class CmcExtendPresenterImpl implements CmcExtendPresenter,
            CmcExtendInteractorImpl.OnLoadDataListener {

        private CommercialExtendView mView;
        private CmcExtendInteractor mInteractor ;

        private Context mContext;
        public CmcExtendPresenterImpl(Context mContext,CommercialExtendView mView){

            this.mContext=mContext;
            this.mView=mView;
            mInteractor=new CmcExtendInteractorImpl();
        }

        @Override
        public void onSuccess(ArrayList<CommercialExtendBean> list, String respCode, String respDesc) {
            mView.hideProgress();
            // setData runs even for an empty list, and the empty view is then shown on top. For
            // example, a response without translist gives size 0, so both calls happen.
            mView.setData(list,respCode,respDesc);

            if (list.size()==0)
                mView.showEmptyView();

        }

        @Override
        public void onFailure(String msg, Exception e) {
            mView.hideProgress();
            // The view gets only a generic failure message; msg and the exception are not passed
            // on.
            mView.showLoadFailMsg();
        }

        @Override
        public void onFail() {
            mView.hideProgress();
        }

        @Override
        public void LoadDataBinding() {
            mView.showProgress();
            mInteractor.LoadDataBinding(mContext,this);
        }

    }
