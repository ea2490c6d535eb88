/*
 * Declares a lookup by card_number. Success returns bank_type, card_name and bankName plus
 * respCode and respDesc, while failure carries no data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 验证信用卡
 */

public interface CheckCardContract {
    interface RequestListener{
        void onSuccess(String bank_type,String card_name,String bankName,String respCode,String respDesc);
        void onFailure();
    }
    void RequestCode(String card_number,Context context,RequestListener info);
}
