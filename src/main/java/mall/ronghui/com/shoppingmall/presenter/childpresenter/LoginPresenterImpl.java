/*
 * Presenter for the login screen: it hands the credentials to a LoginContractImpl and listens for
 * its onSuccess. On success it sends the view to the home screen, unless onDestroy has already
 * released the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.LoginContract;
import mall.ronghui.com.shoppingmall.presenter.contract.LoginPresenter;
import mall.ronghui.com.shoppingmall.ui.view.LoginView;

/**
 * 登陆 业务类
 */

public class LoginPresenterImpl implements LoginPresenter ,LoginContract.OnLoginFinishedListener{

    private Context mContext;//上下文
    private LoginView mLoginView;//View
    private LoginContract mLoginContract;//model
    public LoginPresenterImpl(LoginView loginView,Context context) {
        this.mLoginView = loginView;
        this.mContext = context;
        // Each presenter owns its own contract instance and passes itself as the finish listener.
        mLoginContract = new LoginContractImpl();
    }
    @Override
    public void validateCredentials(String loginName,String loginPwd) {
        // Input checks and error toasts all happen inside the contract; this method just forwards.
        mLoginContract.login(loginName,loginPwd,mContext,this);
    }

    @Override
    public void onDestroy() {
        mLoginView = null;
    }

    @Override
    public void onSuccess() {
        // The request may finish after onDestroy has cleared the view, so navigation is skipped in
        // that case.
        if(mLoginView!=null){
            mLoginView.navigateToHome();
        }
    }
}
