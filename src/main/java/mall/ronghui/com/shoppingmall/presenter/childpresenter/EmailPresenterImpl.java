/*
 * Connects the email view to EmailInteractorImpl. submitEmail sends the address with the context
 * from the constructor, onSuccess passes the code and description to navigateToSuccess, and
 * onFailure shows the view's failure message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.EmailInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.EmailPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EmailView;

public class EmailPresenterImpl implements EmailPresenter, EmailInteractorImpl.OnLoadDataListListener {

	private EmailInteractor mInteractor;
	private EmailView mView;
	private Context mContext;

	public EmailPresenterImpl(Context context, EmailView view) {
		this.mContext = context;
		this.mView = view;
		mInteractor = new EmailInteractorImpl();
	}

	@Override
	public void onSuccess(String respCode, String respDesc) {
		// Called for every parsed reply, so the view must check respCode itself.
		mView.navigateToSuccess(respCode, respDesc);
	}

	@Override
	public void onFailure(String errMsg, Exception e) {
		mView.showLoadFailMsg();
	}

	@Override
	public void onFail() {
		
	}

	@Override
	public void submitEmail(String email) {
		mInteractor.submitEmail(mContext, email, this);
	}
}
