/*
 * Declares two requests. Request sends amount, payCard, phone and collectionCard, and its listener
 * receives merchantNo and orderNo on success. RepaymentRequest takes merchantNo, orderNo and
 * smsCode, the same names the first listener hands back.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 短信接口请求
 */
public interface ConfirmPayContract {
    /*短信请求接口*/
    interface RequestListener{
        void onSuccess(String code, String message, String merchantNo, String orderNo);
        void onFail();
    }

    void Request(String amount, String payCard, String phone, String collectionCard, Context context, RequestListener info);

    /*重复提交验证短信码*/
    interface RepaymentListener{
        /**
         * Note the capitalised Message parameter and the onSuccessFul/onFailure names, which
         * differ from RequestListener's onSuccess/onFail.
         */
        void onSuccessFul(String code,String Message);
        void onFailure();
    }

    void RepaymentRequest(String merchantNo, String orderNo, String smsCode, Context context, RepaymentListener listener);

}
