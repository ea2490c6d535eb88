/*
 * Declares a Payment call taking bankCardNo, cardNo, phone, cvn, period and a Context. Its
 * listener has only onSuccess, which receives url, respCode, respDesc, prompt and cardNumber.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface QuickPaymentInteractor {
    interface OnLoadQuickPay{
        void onSuccess(String url,String respCode,String respDesc, String prompt, String cardNumber);
    }
    void Payment(String bankCardNo, String cardNo, String phone, String cvn, String period, Context context,
                 OnLoadQuickPay info);
}
