/*
 * Contract for a payment by bank card; the listener gets a url, respCode, prompt and card number.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface QuickApplyInteractor {
    interface OnLoadQuickPay {
        void onSuccess(String url, String respCode, String prompt, String CardNo);
    }

    void Payment(String bankCardNo, String CardNo, Context context, OnLoadQuickPay listener);
}
