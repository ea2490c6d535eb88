/*
 * Declares a code request keyed by a type string. The success callback receives a type as well as
 * the code and message.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 获取验证码接口
 */

public interface ApplyCodeContract {
    interface OnRequestListener{
        void onSuccess(String code,String message,String type);
        void onFail();
    }

    void requestData(String type,Context context,OnRequestListener info);
}
