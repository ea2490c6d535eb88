/*
 * Connects the add-bank view to AddBankInteractorImpl. addBankCard forwards the form values to the
 * interactor with this presenter as the listener, and onSuccess passes the server's code and
 * message on to the view. onDestory clears the view reference, so results that arrive later are
 * dropped.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.AddBankInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.AddBankPresenter;
import mall.ronghui.com.shoppingmall.ui.view.AddBankView;

public class AddBankPresenterImpl implements AddBankPresenter,AddBankInteractor.OnAddBankListener {
    private AddBankInteractor mInteractor;
    private AddBankView mBankView;
    private Context mContext;
    public AddBankPresenterImpl(Context context, AddBankView addBankView) {
        mContext = context;
        mBankView = addBankView;
        mInteractor=new AddBankInteractorImpl();
    }

    @Override
    public void onSuccess(String respCode, String msg) {
        // This null check is what discards replies that arrive after onDestory has run.
        if (mBankView != null) {
            mBankView.navigateToSuccess(respCode,msg);
        }

    }

    @Override
    public void addBankCard(String bankCardNo, String name, String IdCard, String phoneNumber, Context context) {
        if (mBankView != null) {
        }
        // The context passed to the constructor is used here, not the one passed to this method.
        mInteractor.Addbank(bankCardNo,name,IdCard,phoneNumber,mContext,this);
    }

    @Override
    public void onDestory() {
        mBankView = null;
    }

}
