/*
 * Connects a PersonFragmentView to PersonFmInteractorImpl. RequestType forwards the trade code
 * with the stored context and passes this presenter as the listener, and the interactor's
 * callbacks are relayed to the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.PersonFmInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.PersonFmPresenter;
import mall.ronghui.com.shoppingmall.ui.view.PersonFragmentView;

public class PersonFmPresenterImpl implements PersonFmPresenter,PersonFmInteractorImpl.OnLoadRequestType {
    private PersonFragmentView mView;
    private PersonFmInteractor mInteractor;
    private Context mContext;

    public PersonFmPresenterImpl(Context context,PersonFragmentView view) {
        mContext = context;
        mView = view;
        mInteractor = new PersonFmInteractorImpl();
    }

    @Override
    public void RequestType(String tradeCode) {
        mInteractor.RequestType(tradeCode,mContext,this);
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
       // The argument order swaps here: the view receives respDesc first and respCode second.
       mView.onRequestResult(respDesc,respCode);
    }

    @Override
    public void onFailure(String msg, Exception e) {
         mView.showLoadFailMsg();
    }

    /**
     * This method is left empty, so a call to onFail changes nothing on the view.
     */
    @Override
    public void onFail() {

    }
}
