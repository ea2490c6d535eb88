/*
 * Connects a SearchBankView to SearchBankContractImpl: RequestBank forwards the query with the
 * stored context and this presenter as listener, and the listener callbacks push results or a
 * failure message back to the view. After onDestroy clears the view, the null checks make
 * callbacks from an in-flight request do nothing.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.presenter.contract.SearchBankContract;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchBankPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SearchBankView;

public class SearchBankPresenterImpl implements SearchBankPresenter,
        SearchBankContract.onRequestListener {
    private Context mContext;

    private SearchBankView mView;
    private SearchBankContract mContract;

    public SearchBankPresenterImpl(Context context, SearchBankView view) {
        mContext = context;
        mView = view;
        mContract = new SearchBankContractImpl();
    }




    @Override
    public void onSuccess(String respCode, String respDesc, ArrayList<String> list) {

        if (mView != null) {
            // The list is delivered before the progress indicator is hidden.
            mView.ObtainBankList(respCode,respDesc,list);
            mView.hideProgress();
        }
    }

    @Override
    public void onFailure() {
        if (mView != null) {
            mView.hideProgress();
            mView.showLoadFailMsg();
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void RequestBank(String provinces, String city, String card_number) {
        // This method does not call showProgress; only the callbacks touch the progress indicator.
        mContract.Request(provinces,city,card_number,mContext,this);
    }



}
