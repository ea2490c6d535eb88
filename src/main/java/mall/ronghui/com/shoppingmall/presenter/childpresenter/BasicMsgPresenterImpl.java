/*
 * Connects BasicMessageView to BasicMsgInteractorImpl. LoadBasicMsg forwards the form fields, the
 * stored Context and the presenter itself as the listener. The listener callbacks then route the
 * result back to the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.BasicMsgInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.BasicMsgPresenter;
import mall.ronghui.com.shoppingmall.ui.view.BasicMessageView;

public class BasicMsgPresenterImpl implements BasicMsgPresenter, BasicMsgInteractorImpl.OnLoadDataListener {

    private Context mContext;
    private BasicMessageView mView;
    /**
     * Each presenter creates and owns its own interactor in the constructor.
     */
    private BasicMsgInteractor mInteractor;

    public BasicMsgPresenterImpl(Context context, BasicMessageView view) {
        mContext = context;
        mView = view;
        mInteractor = new BasicMsgInteractorImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
        // The server's code and description are passed on unchanged, so the view decides whether
        // the upload succeeded.
        mView.navigateToSuccess(respCode, respDesc);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        // The view gets a generic failure message, and msg and e are not passed along.
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {

    }

    @Override
    public void LoadBasicMsg(String merchants_name, String name, String idNumber,
                             String bankSubbranch, String bankCardNo, String phone,
                             String state, String city, String county, String address,
                             String bankProv, String bankCity, String house_number) {
        // Passing this as the listener means the upload result comes back through onSuccess above.
        mInteractor.LoadBasicMsg(merchants_name, name, idNumber, bankSubbranch,
                bankCardNo, phone, state, city, county, address, bankProv,
                bankCity, house_number, mContext, this);
    }
}
