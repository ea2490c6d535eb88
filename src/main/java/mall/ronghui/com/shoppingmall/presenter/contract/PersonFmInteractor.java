/*
 * Contract for a request of a given type, with results returned through PersonFmInteractorImpl's
 * listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.PersonFmInteractorImpl;

public interface PersonFmInteractor {
    void RequestType(String type, Context context, PersonFmInteractorImpl.OnLoadRequestType listener);
}
