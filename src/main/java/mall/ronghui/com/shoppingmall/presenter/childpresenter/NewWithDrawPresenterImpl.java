/*
 * Links a NewWithDrawView to a NewWithDrawContractImpl. RequestWithDraw starts the request with
 * this presenter as the listener, and onSuccess forwards the reply to the view. onDestroy detaches
 * the view so late replies are dropped.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.NewWithDrawContract;
import mall.ronghui.com.shoppingmall.presenter.contract.NewWithDrawPresenter;
import mall.ronghui.com.shoppingmall.ui.view.NewWithDrawView;

public class NewWithDrawPresenterImpl implements NewWithDrawPresenter,NewWithDrawContract.OnRequestListener {
    private Context mContext;
    private NewWithDrawView mDrawView;
    private NewWithDrawContract mContract;
    public NewWithDrawPresenterImpl(Context context, NewWithDrawView drawView) {
        this.mContext = context;
        this.mDrawView = drawView;
        this.mContract = new NewWithDrawContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, String amount, String balance) {
        // The view is null after onDestroy, and in that case a reply arriving later is ignored.
        if (mDrawView != null) {
            mDrawView.ObtainResult(respCode, respDesc, amount, balance);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDestroy() {
        // The context and contract are still held, so a request already in flight still completes,
        // but its result reaches no view.
        mDrawView = null;
    }

    @Override
    public void RequestWithDraw(String amount) {
        // The stored context goes to the contract so it can build the dialog and read preferences.
        mContract.Request(amount, mContext, this);
    }
}
