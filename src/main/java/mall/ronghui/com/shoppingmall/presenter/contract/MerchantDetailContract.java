/*
 * Declares a detail request keyed by merchantID. Success returns code, message, amount and count,
 * and the listener also has onDestroy and onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface MerchantDetailContract {
    /*商户信息*/
    interface RequestListener{
        void onSuccess(String code, String message, String amount, String count);
        void onDestroy();
        void onFailure();
    }
    void Request(String merchantID, Context context,RequestListener list);
}
