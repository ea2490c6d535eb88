/*
 * Connects the quick-pay screen to QuickPayContractImpl. Request forwards the view's input
 * together with the stored Context. This object receives the result as the listener, passing
 * success data to the view and showing a network-error toast on failure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.QuickPayContract;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickPayPresenter;
import mall.ronghui.com.shoppingmall.ui.view.QuickPayView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

/**
 * 快捷支付的表示层的实现类
 */
public class QuickPayPresenterImpl implements QuickPayPresenter,QuickPayContract.RequestListener {

    private QuickPayView mPayView;
    private Context mContext;
    private QuickPayContract mPayContract;


    public QuickPayPresenterImpl(QuickPayView payView,Context context) {
        this.mPayView = payView;
        this.mContext = context;
        mPayContract = new QuickPayContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, String sn) {
        mPayView.ObtainStreamNumber(respCode,respDesc,sn);
    }

    @Override
    public void onFail() {
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void Request(String payCode,String amount, String card_number) {
        // Passing this makes onSuccess or onFail above the destination of the asynchronous reply.
        mPayContract.Request(payCode,amount,card_number,mContext,this);
    }
}
