/*
 * Presenter that connects a withdrawal view to WithDrawInteractorImpl and relays server results to
 * it. onDestroy clears the view reference. After that, WithDraw does nothing and a late onSuccess
 * is dropped, so a response arriving after the screen closes never touches it.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawPresenter;
import mall.ronghui.com.shoppingmall.ui.view.WithDrawView;

public class WithDrawPresenterImpl implements WithDrawPresenter, WithDrawInteractor.OnWithDrawListener {

    private WithDrawView mWithDrawView;
    private Context mContext;
    private WithDrawInteractor mWithDrawInteractor;

    public WithDrawPresenterImpl(Context context, WithDrawView withDrawView) {
        mContext = context;
        mWithDrawView = withDrawView;
        mWithDrawInteractor = new WithDrawInteractorImpl();
    }

    @Override
    public void onDestroy() {
        mWithDrawView = null;
    }

    @Override
    public void WithDraw(String Blance, String totalAmount, Context context) {
        // Uses the Context passed by the caller, not mContext, for the request.
        if (mWithDrawView != null)
            mWithDrawInteractor.WithDraw(Blance, totalAmount, context, this);
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
        if (mWithDrawView != null) {
            // Passes the server's respCode and respDesc through unchanged.
            mWithDrawView.navigateToResults(respCode, respDesc);
        }
    }
}
