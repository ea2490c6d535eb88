/*
 * Connects a SignatureImgView to SignatureImgInteractorImpl. submitImg forwards the reference and
 * file with the stored Context and registers the presenter itself as the listener. A reply is
 * passed on as respCode and respDesc through getInformation. A transport failure only triggers
 * showLoadFailMsg, and its message and exception are not passed on.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.io.File;

import mall.ronghui.com.shoppingmall.presenter.contract.SignatureImgInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.SignatureImgPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SignatureImgView;

/**
 * 提交签名
 */

public class SignatureImgPresenterImpl implements SignatureImgPresenter, SignatureImgInteractorImpl.OnSubmitListener {
    private Context mContext;
    private SignatureImgView mView;
    private SignatureImgInteractor mInteractor;

    public SignatureImgPresenterImpl(Context mContext, SignatureImgView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mInteractor = new SignatureImgInteractorImpl();
    }

    @Override
    public void submitImg(String refetno, File mFile) {
        mInteractor.submitImg(mContext, refetno, mFile, this);
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
        // The response code is passed through unchecked, so the view decides which codes count as
        // success.
        mView.getInformation(respCode, respDesc);
    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {

    }

}
