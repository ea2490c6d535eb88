/*
 * Connects a QuickBankApplyView to QuickApplyInteractorImpl and routes the interactor's success
 * result to navigateToWeb. Card applications are sent only while a view is attached. onDestory
 * detaches the view, after which new applications are ignored and late results are dropped.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.QuickApplyInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickApplyPresenter;
import mall.ronghui.com.shoppingmall.ui.view.QuickBankApplyView;

public class QuickApplyPresenterImpl implements QuickApplyPresenter,QuickApplyInteractor.OnLoadQuickPay {

    private QuickApplyInteractor mQuickApplyInteractor;
    private QuickBankApplyView mQuickBankApplyView;
    private Context mContext;
    public QuickApplyPresenterImpl(Context context,QuickBankApplyView quickBankApplyView) {
        mContext = context;
        mQuickBankApplyView = quickBankApplyView;
        mQuickApplyInteractor = new QuickApplyInteractorImpl();
    }

    @Override
    public void onSuccess(String url, String respCode, String prompt, String CardNo) {

        // The view can be detached by onDestory while a request is in flight, so a late result is
        // discarded instead of reaching a null view.
        if(mQuickBankApplyView != null){
            // The prompt argument receives the terminalInfo value that the interactor passed
            // third.
            mQuickBankApplyView.navigateToWeb(url, respCode,prompt, CardNo);
        }
    }

    @Override
    public void ApplyCard(String bankCardNo,String CardNo) {
        if(mQuickBankApplyView != null){
            // mContext is passed through for the progress dialog and for the device and preference
            // lookups.
            mQuickApplyInteractor.Payment(bankCardNo,CardNo,mContext,this);
        }
    }

    @Override
    public void onDestory() {
        mQuickBankApplyView = null;
    }
}
