/*
 * Declares a card-binding request. It takes card number, name, cvn, period, phone and day plus a
 * Context, and answers through an OnRequestListener with success or failure.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 绑卡
 */

public interface BindingCardContract {
    interface OnRequestListener{
        void onSuccess(String code,String message);
        void onFail();
    }

    void requestBinding(String card_number,String card_name,String cvn,String period,String phone,String day,Context context,OnRequestListener listener);
}
