/*
 * View-side sign-up calls. SignUpRequest takes password before smsCode, while SignUpModel.SignUp
 * takes smsCode before password.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.widget.TextView;

public interface SignUpPresenter {

    void validationCode(String phone,TextView textView);

    void SignUpRequest(String userPhone,String password,String smsCode);

    void onDestroy();
}
