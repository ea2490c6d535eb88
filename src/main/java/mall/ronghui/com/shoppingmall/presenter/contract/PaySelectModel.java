/*
 * Declares loadWeChatPay taking payType, mode, listener, Context and amount, in that order. The
 * listener has only onSuccess, which receives code, message, qrCodeUrl, payType, amount and rate.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface PaySelectModel {
    interface OnPaySelectFinishedListener{
        void onSuccess(String code, String message, String qrCodeUrl, String payType, String amount,String rate);
    }
    void loadWeChatPay(String payType, String mode, OnPaySelectFinishedListener listener, Context context, String amount);
}
