/*
 * Connects a SignatureView to SignatureInteractorImpl. onUploadInfo forwards the seven transaction
 * fields with the stored Context and registers the presenter as the listener. The eleven reply
 * values go unchanged to getDeviceTradingInfo. Any failure, whether from the network or from
 * parsing, ends in showLoadFailMsg.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.SignatureInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.SignaturePresenter;
import mall.ronghui.com.shoppingmall.ui.view.SignatureView;

/**
 * 提交签名
 */

public class SignaturePresenterImpl implements SignaturePresenter, SignatureInteractorImpl.OnUpLoadListener {
    private Context mContext;
    private SignatureView mView;
    private SignatureInteractor mSignatureInteractor;

    public SignaturePresenterImpl(Context mContext, SignatureView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mSignatureInteractor = new SignatureInteractorImpl();
    }

    /**
     * No progress is shown by the view here, because the interactor's own dialog covers the wait.
     */
    @Override
    public void onUploadInfo(String amount, String bankCardNo, String track2Data, String track3Data, String icRelatedData, String pointOfserviceEntryModel, String pin) {
        mSignatureInteractor.onUploadInfo(mContext, amount, bankCardNo, track2Data, track3Data, icRelatedData, pointOfserviceEntryModel, pin, this);
    }

    @Override
    public void onSuccess(String respCode, String respDesc, String refetno, String merchantName, String bankCardNo, String merchantNo, String terminalno, String date, String batchno, String amount, String type) {
        // The argument order must match both the listener and getDeviceTradingInfo. All eleven are
        // plain Strings, so the compiler would not catch a swap.
        mView.getDeviceTradingInfo(respCode, respDesc, refetno, merchantName, bankCardNo, merchantNo, terminalno, date, batchno, amount, type);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {

    }
}
