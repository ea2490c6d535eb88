/*
 * Contract for requesting data of a given type, with results returned through
 * ApplyCodeInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyCodeInteractorImpl;

public interface ApplyCodeInteractor {
    void requestData(String type, Context context, ApplyCodeInteractorImpl.OnLoadRequestListener listener);
}
