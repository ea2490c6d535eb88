/*
 * Declares an amount check taking an amount string and a Context. Success reports code, message,
 * handing_charge and total; otherwise onFailure is called with no data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 验证接口
 */

public interface CheckAmountContract {
    interface RequestListener{
        void onSuccess(String code,String message,String handing_charge,String total);
        void onFailure();
    }
    void CheckAmount(String amount,Context context,RequestListener listener);
}
