/*
 * Passes a trading confirmation from a view to a DetermineInteractorImpl and the answer back.
 * TradingAmont forwards the merchant number, order number and SMS code, with this presenter as the
 * listener, and onSuccess hands the response description and code to the view. onDestory clears
 * the view, and onSuccess checks for that, so a result that arrives afterwards is dropped.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.DetermineInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.DeterminePresenter;
import mall.ronghui.com.shoppingmall.ui.view.DetermineView;

public class DeterminePresenterImpl implements DeterminePresenter, DetermineInteractor.OnDetermineListener {

	private DetermineView mDetermineView;
	private DetermineInteractor mDetermineInteractor;

	private Context mContext;

	public DeterminePresenterImpl(Context context, DetermineView view) {
		this.mContext = context;
		this.mDetermineView = view;
		mDetermineInteractor = new DetermineInteractorImpl();
	}

	@Override
	public void onSuccess(String respDesc, String respCode) {
		if (mDetermineView != null) {
			mDetermineView.Successful(respDesc, respCode);
		}
	}

	@Override
	public void Failure() {

	}

	@Override
	public void TradingAmont(String merchantNo, String orderNumber, String smsCode, Context context) {
		if (mDetermineView != null) {
			
		}
		// Sends the context stored by the constructor, not the context argument.
		mDetermineInteractor.Trading(merchantNo, orderNumber, smsCode, mContext, this);
	}

	@Override
	public void onDestory() {
		mDetermineView = null;
	}
}
