/*
 * Presenter for the password check. The view calls onRequestCheck, which delegates to a
 * CheckPswContractImpl with this presenter as the listener. The result then returns to the view,
 * or appears as a toast on network failure.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.CheckPasswordContract;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckPasswordPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckPasswordView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class CheckPswPresenterImpl implements CheckPasswordPresenter,
            CheckPasswordContract.RequestListener{

        private CheckPasswordView mPasswordView;
        private Context mContext;
        private CheckPasswordContract mPasswordContract;


        public CheckPswPresenterImpl(CheckPasswordView passwordView,Context context) {
            mPasswordView = passwordView;
            mContext = context;
            mPasswordContract=new CheckPswContractImpl();
        }

        @Override
        public void onSuccess(String respCode, String respDesc) {
            // Server codes pass through unchanged; the view decides what respCode means.
            mPasswordView.ObtainCheckResult(respCode,respDesc);
        }

        @Override
        public void onFail() {
            // On a transport failure the view gets no call; the user only sees this toast.
            EventUtil.showToast(mContext,"网络错误,请重试");
        }

        @Override
        public void onRequestCheck(String psw) {
            mPasswordContract.Request(psw,mContext,this);
        }
    }
