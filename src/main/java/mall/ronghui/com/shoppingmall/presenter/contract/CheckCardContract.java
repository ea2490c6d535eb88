package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 验证信用卡
 */

public interface CheckCardContract {
    interface RequestListener{
        void onSuccess(String code ,String message,String data,String extra,String num);
        void onFailure();
    }
    void RequestCode(String code,Context context,RequestListener info);
}
