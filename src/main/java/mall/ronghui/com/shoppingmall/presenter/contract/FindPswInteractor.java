/*
 * Contract for password recovery: one call requests a verification code for a phone, and another
 * resets the password using the SMS code.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;
import android.widget.TextView;

public interface FindPswInteractor {

    interface OnVerificationCodeListener {
        void onSuccessful();
    }

    /**
     * Receives a TextView, which the implementation can use to show timing for the code request.
     */
    void getVerificationCode(String phone, TextView tv_time, Context context, OnVerificationCodeListener listener);

    interface OnFindPswFinishedListener {
        void onSuccess();
    }

    void FindPsw(String userPhone, String password, String smsCode, Context context, final OnFindPswFinishedListener finishedListener);
}
