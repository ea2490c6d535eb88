/*
 * Presenter that drives the two payment steps from the view. RequestSmsCode and RepaymentRequest
 * forward to ConfirmPayContractImpl, with this object serving as both listeners. Success results
 * go to ConfirmPayView, and both failure callbacks show the same network-error toast. The
 * merchantNo and orderNo handed to the view after step one are the values RepaymentRequest later
 * sends along with the SMS code.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.ConfirmPayContract;
import mall.ronghui.com.shoppingmall.presenter.contract.ConfirmPayPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ConfirmPayView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class ConfirmPayPresenterImpl implements ConfirmPayContract.RequestListener,
            ConfirmPayPresenter,ConfirmPayContract.RepaymentListener{


        private Context mContext;
        private ConfirmPayView mPayView;
        private ConfirmPayContract mContract;

        public ConfirmPayPresenterImpl(Context mContext, ConfirmPayView mPayView) {
            this.mContext = mContext;
            this.mPayView = mPayView;
            mContract=new ConfirmPayContractImpl();
        }


        @Override
        public void onSuccess(String respCode, String respDesc, String merchantNo, String orderNo) {

            // Result of step one; the view receives merchantNo and orderNo here and needs them for
            // the second step.
            mPayView.ObtainSmsCode(respCode,respDesc,merchantNo,orderNo);
        }

        @Override
        public void onFail() {
            EventUtil.showToast(mContext,"网络错误,请重试");
        }

        @Override
        public void RequestSmsCode(String amount, String payCard, String phone, String collectionCard) {
            // The view's arguments are passed through in the same order the contract expects.
            mContract.Request(amount,payCard,phone,collectionCard,mContext,this);
        }

        @Override
        public void RepaymentRequest(String merchantNo, String orderNo, String smsCode) {

            mContract.RepaymentRequest(merchantNo,orderNo,smsCode,mContext,this);
        }


        @Override
        public void onSuccessFul(String respCode, String respDesc) {
            mPayView.RepaymentResult(respCode,respDesc);
        }

        @Override
        public void onFailure() {
            // Reached both on network errors and when the repayment response is not valid JSON.
            EventUtil.showToast(mContext,"网络错误,请重试");
        }
    }
