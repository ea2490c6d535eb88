/*
 * Declares the version-update request, which takes a Context and reports back through
 * UpdateInteractorImpl.UpdateVersionListener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.UpdateInteractorImpl;

public interface UpdateInteractor {

    void UpdateVersion(Context context, UpdateInteractorImpl.UpdateVersionListener updateVersionListener);

}
