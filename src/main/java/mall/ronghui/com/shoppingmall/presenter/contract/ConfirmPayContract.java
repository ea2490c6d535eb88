package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 短信接口请求
 */
public interface ConfirmPayContract {
    /*短信请求接口*/
    interface RequestListener{
        void onSuccess(String code, String message, String orderId, String amount);
        void onFail();
    }

    void Request(String orderId, String amount, String phone, String cardNumber, Context context, RequestListener info);

    /*重复提交验证短信码*/
    interface RepaymentListener{
        void onSuccessFul(String code,String Message);
        void onFailure();
    }

    void RepaymentRequest(String smsCode, String orderId, String amount, Context context, RepaymentListener listener);

}
