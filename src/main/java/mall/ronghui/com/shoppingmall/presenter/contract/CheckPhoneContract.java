/*
 * Declares two phone requests: RequestCode takes only a phone, and RequestCheck takes the phone
 * plus a code. Each has its own listener, and their success methods are named differently,
 * onSuccess versus onSuccessFul.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 验证手机
 */

public interface CheckPhoneContract {
    /**
     * 获取验证码
     */
    interface RequestListener{
        void onSuccess(String code ,String message);
        void onFailure();
    }
    void RequestCode(String phone, Context context, RequestListener info);

    /**
     * 提交验证码
     */
    interface RequestCheckListener{
        void onSuccessFul(String code, String message);
        void onFail();
    }

    /**
     * The listener type here is RequestCheckListener, not RequestListener, so the two callbacks
     * cannot be swapped.
     */
    void RequestCheck(String phone,String code,Context context,RequestCheckListener info);
}
