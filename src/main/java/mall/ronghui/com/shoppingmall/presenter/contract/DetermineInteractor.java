/*
 * Declares a trading call taking merchantNo, orderNumber and smsCode. Its listener receives
 * respDesc before respCode on success, or Failure.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface DetermineInteractor {
    /*确认支付*/
    interface OnDetermineListener{
        void onSuccess(String respDesc,String respCode);
        void Failure();
    }
    void Trading(String merchantNo, String orderNumber, String smsCode,Context context, OnDetermineListener list);
}
