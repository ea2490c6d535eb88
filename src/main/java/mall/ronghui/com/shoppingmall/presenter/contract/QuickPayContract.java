/*
 * Declares a payment request taking code, amount, cardNumber and a Context. Success returns code,
 * message and sn; otherwise onFail is called.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 支付接口
 */

public interface QuickPayContract {
    interface RequestListener{
        void onSuccess(String code,String message,String sn);
        void onFail();
    }

    void Request(String code,String amount,String cardNumber,Context context,RequestListener listener);
}
