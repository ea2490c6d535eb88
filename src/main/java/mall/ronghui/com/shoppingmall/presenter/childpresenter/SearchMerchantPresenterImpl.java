/*
 * Mediates between SearchMerchantView and SearchMerchantContractImpl: RequestSearch shows progress
 * and starts the search with this presenter as listener. The callbacks deliver data or a failure
 * message, then hide progress, and onDestroy drops the view reference.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchMerchantContract;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchMerchantPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SearchMerchantView;

public class SearchMerchantPresenterImpl implements SearchMerchantPresenter
        , SearchMerchantContract.RequestListener {
    private Context mContext;
    private SearchMerchantView mMerchantView;
    private SearchMerchantContract mMerchantContract;

    public SearchMerchantPresenterImpl(Context context, SearchMerchantView merchantView) {
        mContext = context;
        mMerchantView = merchantView;
        mMerchantContract = new SearchMerchantContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, ArrayList<CommercialExtendBean> list) {

        // mMerchantView is used without a null check here and in onFailure, so these callbacks
        // rely on the view still being attached when the response arrives.
        mMerchantView.ObtainMerchantsData(respCode, respDesc, list);
        mMerchantView.hideProgress();
    }

    @Override
    public void onFailure() {
        mMerchantView.showLoadFailMsg();
        mMerchantView.hideProgress();
    }

    @Override
    public void onDestroy() {
        mMerchantView = null;
    }

    @Override
    public void RequestSearch(String merchants_name) {
        // Progress is shown before the request starts, so whichever callback runs can hide it.
        mMerchantView.showProgress();
        mMerchantContract.Request(merchants_name,mContext,this);
    }
}
