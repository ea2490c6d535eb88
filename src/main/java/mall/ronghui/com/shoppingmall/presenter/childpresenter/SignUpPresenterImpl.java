/*
 * Presenter for sign-up that forwards phone, password and SMS-code requests from SignUpView to
 * SignUpModelImpl and receives the model's completion callbacks. Both requests are sent only while
 * a view is attached, and onDestroy detaches it so a late onSuccess does not navigate.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;
import android.widget.TextView;

import mall.ronghui.com.shoppingmall.presenter.contract.SignUpModel;
import mall.ronghui.com.shoppingmall.presenter.contract.SignUpPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SignUpView;

public class SignUpPresenterImpl implements SignUpPresenter, SignUpModel.OnSignUpFinishedListener
        , SignUpModel.OnValidationCodeListener {

    private SignUpView mSignUpView;
    private SignUpModel mSignUpModel;
    private Context mContext;

    public SignUpPresenterImpl(Context context,SignUpView signUpView) {
        mContext = context;
        mSignUpView = signUpView;
        mSignUpModel = new SignUpModelImpl();
    }

    @Override
    public void validationCode(final String userPhone, TextView textView) {
        if (mSignUpView != null) {
            mSignUpModel.getCode(userPhone,mContext,textView,this);
        }

    }



    @Override
    public void SignUpRequest(String userPhone, String password,String smsCode) {
        if (mSignUpView != null) {
            // Arguments are reordered: this method receives password before smsCode, while the
            // model takes smsCode before password.
            mSignUpModel.SignUp(userPhone,smsCode,password,mContext,this);
        }

    }

    @Override
    public void onDestroy() {
        mSignUpView = null;

    }

    @Override
    public void onSuccess() {
        if (mSignUpView != null) {
            // Reached only when the model saw respCode 00, so navigation happens only after a
            // successful registration.
            mSignUpView.navigateToFinish();
        }

    }

    /**
     * Does nothing when a code is delivered; the model has already shown the server message as a
     * toast.
     */
    @Override
    public void Successful() {

    }


}
