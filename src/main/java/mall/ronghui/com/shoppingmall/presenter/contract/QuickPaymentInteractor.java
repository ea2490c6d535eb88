package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface QuickPaymentInteractor {
    interface OnLoadQuickPay{
        void onSuccess(String data,String code,String message, String orderId, String amount);
    }
    void Payment(String name, String idCard, String phone, String code, String cardNumber, Context context,
                 OnLoadQuickPay info);
}
