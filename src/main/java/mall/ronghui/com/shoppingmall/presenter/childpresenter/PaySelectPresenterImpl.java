/*
 * Links a PaySelectView to a PaySelectModelImpl. loadPay forwards the channel, amount and mode to
 * the model with this presenter as the listener, and onSuccess routes the reply to the view's QR
 * navigation. onDestory clears the view so replies arriving later are ignored.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.PaySelectModel;
import mall.ronghui.com.shoppingmall.presenter.contract.PaySelectPresenter;
import mall.ronghui.com.shoppingmall.ui.view.PaySelectView;

public class PaySelectPresenterImpl implements PaySelectPresenter,PaySelectModel.OnPaySelectFinishedListener {
    private Context mContext;
    private PaySelectView mPaySelectView;
    private PaySelectModel mPaySelectModel;

    public PaySelectPresenterImpl(Context context, PaySelectView paySelectView) {
        this.mContext = context;
        this.mPaySelectView = paySelectView;
        this.mPaySelectModel = new PaySelectModelImpl();
    }


    @Override
    public void onSuccess(String respCode, String respDesc, String qrCodeUrl, String payType, String amount, String rate) {
        // The view is null after onDestory, and in that case the reply is dropped.
        if (mPaySelectView != null) {
            // The arguments are reordered for the view: amount comes before qrCodeUrl here, unlike
            // in the listener signature.
            mPaySelectView.navigateToPayQr(respCode, respDesc, amount, qrCodeUrl, payType, rate);
       }
    }

    @Override
    public void loadPay(String payType,String amount,String mode) {
        if(mPaySelectView!=null){

        }
        // The request is sent whether or not a view is attached. Note that the model's parameter
        // order differs from this method's: mode comes second and amount last.
        mPaySelectModel.loadWeChatPay(payType,mode,this,mContext,amount);
    }

    @Override
    public void onDestory() {
        // The model and context stay referenced, so a request in flight still completes and shows
        // its toast or dismisses its dialog.
        mPaySelectView = null;
    }
}
