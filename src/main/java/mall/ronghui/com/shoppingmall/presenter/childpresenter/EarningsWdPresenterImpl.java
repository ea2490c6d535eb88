/*
 * Connects the withdrawal view to EarningsWdInteractorImpl. LoadDataResult forwards the amount and
 * the available balance, with the stored context and this presenter as listener. The callbacks
 * pass the server's code and description to setResult, or show the failure message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.EarningsWdInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsWdPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EarningsWithDrawView;

public class EarningsWdPresenterImpl implements EarningsWdPresenter, EarningsWdInteractorImpl.OnLoadDataListener {

	private EarningsWdInteractor mInteractor;

	private EarningsWithDrawView mWithDrawView;
	private Context mContext;

	public EarningsWdPresenterImpl(Context context, EarningsWithDrawView withDrawView) {
		this.mContext = context;
		this.mWithDrawView = withDrawView;
		mInteractor = new EarningsWdInteractorImpl();
	}

	@Override
	public void onSuccess(String respCode, String respDesc) {
		// The interactor reads both values with optString, which does not return null, so this
		// check only matters for other callers.
		if (respCode != null && respDesc != null) {
			mWithDrawView.setResult(respCode, respDesc);
		}
	}

	@Override
	public void onFailure(String errMsg, Exception e) {
		mWithDrawView.showLoadFailMsg();
	}

	@Override
	public void onFail() {
		
	}

	@Override
	public void LoadDataResult(String amount, String carry, Context context) {
		// The context argument is not passed on; the one from the constructor is used for toasts
		// and preferences.
		mInteractor.LoadDataResult(amount, carry, mContext, this);
	}

}
