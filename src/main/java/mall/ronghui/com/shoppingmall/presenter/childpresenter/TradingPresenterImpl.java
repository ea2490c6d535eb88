/*
 * Presenter for the trading screen that forwards a payment request to TradingInteractorImpl and
 * relays its result to TradingView while one is attached. onDestory detaches the view so late
 * results are dropped.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.TradingInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.TradingPresenter;
import mall.ronghui.com.shoppingmall.ui.view.TradingView;

public class TradingPresenterImpl implements TradingPresenter,TradingInteractor.OnTradingListener {

    private Context mContext;
    private TradingView mTradingView;
    private TradingInteractor mTradingInteractor;

    public TradingPresenterImpl(Context context,TradingView tradingView) {
        mContext = context;
        mTradingView = tradingView;
        mTradingInteractor=new TradingInteractorImpl();
    }

    @Override
    public void onSuccess(String respCode,String respDesc,String prompting,String merchantNo,String orderNumber) {
        if (mTradingView != null) {
            // Receives every parsed reply, including non-00 codes, because the interactor reports
            // failures through onSuccess as well.
            mTradingView.navigateToSuccess(respCode,respDesc,prompting,merchantNo,orderNumber);
        }

    }

    @Override
    public void Failure(String respDesc) {
        if (mTradingView != null) {
            mTradingView.Failure(respDesc);
        }

    }

    @Override
    public void TradingAmont(String amount,String bankCardNo,String phoneNumber,Context context) {
        if (mTradingView != null) {
        }

        // The request is sent whether or not a view is attached.
        mTradingInteractor.Trading( amount, bankCardNo, phoneNumber, mContext,this);

    }

    @Override
    public void onDestory() {
        mTradingView=null;
    }
}
