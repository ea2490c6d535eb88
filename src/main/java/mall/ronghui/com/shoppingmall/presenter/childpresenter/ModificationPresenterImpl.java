/*
 * Mediates between the change-password screen and ModificationInteractorImpl. modificationpassword
 * forwards both passwords, along with the stored context and itself as listener. onSuccess sends
 * the user to the login screen. onDestory clears the view reference and onSuccess checks for null
 * first, so a result arriving after the screen is gone is ignored.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.ModificationInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.ModificationPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ModificationPswView;

public class ModificationPresenterImpl implements ModificationPresenter, ModificationInteractor.OnModificationListener {

    private ModificationPswView mModificationPswView;
    private ModificationInteractor mInteractor;
    private Context mContext;

    public ModificationPresenterImpl(Context context,ModificationPswView modificationPswView) {
        mContext = context;
        mModificationPswView = modificationPswView;
        mInteractor = new ModificationInteractorImpl();
    }

    @Override
    public void modificationpassword(String originalPsw, String newPassword) {
        if (mModificationPswView != null){

        }
        mInteractor.Midification(originalPsw,newPassword,mContext,this);
    }

    @Override
    public void onSuccess() {

        if (mModificationPswView != null){
            mModificationPswView.navigateToLogin();
        }
    }

    @Override
    public void onDestory() {
        // Call this when the view is destroyed; a pending request still runs, but its result can
        // no longer reach the view.
        mModificationPswView  = null;
    }
}
