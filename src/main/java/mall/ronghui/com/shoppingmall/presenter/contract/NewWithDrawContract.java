/*
 * Declares a request sending an amount with a Context. Success returns code, message, amount and
 * canGet, and the listener also has onDestroy and onFailure.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface NewWithDrawContract {
    /*获取佣金*/
    interface OnRequestListener{
        void onSuccess(String code, String message, String amount, String canGet);
        void onDestroy();
        void onFailure();
    }
    void Request(String amount, Context context,OnRequestListener list);

}
