/*
 * Model-side sign-up. getCode obtains a validation code for a phone and is handed a TextView;
 * SignUp submits the phone, code and password. Both callbacks report success only.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;
import android.widget.TextView;

public interface SignUpModel {

    interface OnSignUpFinishedListener {
        void onSuccess();
    }
    //验证码回调监听接口
    interface OnValidationCodeListener{
        void Successful();
    }

    void SignUp(String userPhone, String smsCode, String password,Context context, OnSignUpFinishedListener finishedListener);

    void getCode(String phone,Context context, TextView textView,OnValidationCodeListener validationCodeListener);
}
