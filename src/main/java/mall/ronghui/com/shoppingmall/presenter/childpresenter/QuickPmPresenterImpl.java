/*
 * Presenter for quick payment that holds a QuickPaymentView reference, which onDestory clears.
 * ApplyCard starts QuickPmInteractorImpl.Payment only while the view is set. onSuccess forwards
 * the reply to navigateToWeb only if the view is still set when the asynchronous reply arrives.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.QuickPaymentInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickPaymentPresenter;
import mall.ronghui.com.shoppingmall.ui.view.QuickPaymentView;

public class QuickPmPresenterImpl implements QuickPaymentPresenter,QuickPaymentInteractor.OnLoadQuickPay {

    private QuickPaymentInteractor mPaymentInteractor;
    private QuickPaymentView mQuickPaymentView;
    private Context mContext;

    public QuickPmPresenterImpl(Context mContext, QuickPaymentView mQuickPaymentView) {
        this.mContext = mContext;
        this.mQuickPaymentView = mQuickPaymentView;
        mPaymentInteractor = new QuickPmInteractorImpl();
    }


    @Override
    public void onSuccess(String url, String respCode, String respDesc, String prompt, String cardNumber) {
        if(mQuickPaymentView != null) {
            mQuickPaymentView.navigateToWeb(url, respCode, respDesc, prompt,cardNumber);
        }
    }

    @Override
    public void ApplyCard(String bankCardNo, String cardNo, String phone, String cvn, String period) {
        if(mQuickPaymentView != null) {
            mPaymentInteractor.Payment(bankCardNo, cardNo, phone, cvn, period, mContext, this);
        }
    }

    @Override
    public void onDestory() {
        // After this, ApplyCard does nothing, and late replies are dropped instead of reaching a
        // destroyed view.
        mQuickPaymentView = null;
    }
}
