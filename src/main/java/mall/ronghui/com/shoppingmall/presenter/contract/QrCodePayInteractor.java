/*
 * Contract for submitting a code for payment; the listener gets the response and a time stamp.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface QrCodePayInteractor {

    interface OnQrCodePayFinishedListener {
        void onSuccess(String resp, String timeStamp);
    }

    void QrCodePay(String code, Context context, final OnQrCodePayFinishedListener listener);
}
