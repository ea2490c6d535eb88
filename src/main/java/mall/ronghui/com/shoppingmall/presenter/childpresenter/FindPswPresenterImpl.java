/*
 * Presenter for the forgot-password and change-password screens, acting as listener for both
 * contract flows. FindPswRequest results go to navigateToSuccess and ModificationRequest results
 * go to ObtainMessage, each only while a view is attached. A network failure from either flow
 * shows the same "network error, please retry" toast through the stored context.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.FindPswContract;
import mall.ronghui.com.shoppingmall.presenter.contract.FindPswPresenter;
import mall.ronghui.com.shoppingmall.ui.view.FindPswView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

/**
 * Forget Password  Presenter Control the logical operation, Processing request data
 */

public class FindPswPresenterImpl implements FindPswPresenter, FindPswContract.OnRequestListener, FindPswContract.OnRequestCheckListener {

    private FindPswView mFindPswView;
    private FindPswContract mPswContract;
    private Context mContext;

    public FindPswPresenterImpl(Context context, FindPswView findPswView) {
        mContext = context;
        mFindPswView = findPswView;
        mPswContract = new FindPswContractImpl();
    }

    @Override
    public void FindPswRequest(String account, String psw) {
        mPswContract.FindPsw(account, psw, mContext, this);
    }


    @Override
    public void ModificationRequest(String psw) {
        mPswContract.modificationPsw(psw, mContext, this);
    }

    @Override
    public void onSuccess(String code, String message) {
        // After onDestroy the view is null, so a late reply is dropped instead of reaching a
        // closed screen.
        if (mFindPswView != null) {
            mFindPswView.navigateToSuccess(code, message);
        }
    }

    @Override
    public void onFail() {
        // The toast uses the context rather than the view, so it still appears after onDestroy.
        EventUtil.showToast(mContext, "网络错误,请重试");
    }

    @Override
    public void onDestroy() {
        mFindPswView = null;
    }

    @Override
    public void onSuccessFul(String code, String message) {
        if (mFindPswView != null) {
            mFindPswView.ObtainMessage(code, message);
        }
    }

    @Override
    public void onFailure() {
        EventUtil.showToast(mContext, "网络错误,请重试");
    }
}
