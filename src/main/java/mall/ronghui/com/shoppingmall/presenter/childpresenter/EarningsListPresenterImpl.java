/*
 * Drives an earnings-list view. RequestEarningsList shows progress and asks
 * EarningsListContractImpl for a page, passing this presenter as all three result listeners. Each
 * success callback hides the progress, hands its list to the matching view method, and then shows
 * the empty view when the list has no entries. A network error only shows the failure message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsListContract;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsListPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EarningsListView;

public class EarningsListPresenterImpl implements EarningsListPresenter,
		EarningsListContract.RequestEarningsListener, EarningsListContract.RequestExtendListener,
		EarningsListContract.RequestElseListener {

	private EarningsListView mView;
	private EarningsListContract mListContract;

	private Context mContext;

	public EarningsListPresenterImpl(Context context, EarningsListView view) {
		this.mContext = context;
		this.mView = view;
		mListContract = new EarningsListContractImpl();
	}

	@Override
	public void onSuccess(String respCode, String respDesc,
			ArrayList<EarningsListBean> list) {
		mView.hideProgress();
		mView.ObtainEarningsList(respCode, respDesc, list);
		// The list is delivered to the view even when it is empty, and the empty view is shown
		// afterwards.
		if (list.size() == 0) {
			mView.showEmptyView();
		}
	}

	@Override
	public void onFailure() {
		mView.showLoadFailMsg();
	}

	@Override
	public void onDestroy() {
		mView = null;
	}

	@Override
	public void RequestEarningsList(String type, String page) {
		// Progress is shown first; the success callbacks hide it.
		mView.showProgress();
		mListContract.RequestEarnings(type, page, mContext, this, this, this);
	}

	@Override
	public void onComplete(String respCode, String respDesc,
			ArrayList<EarningsElseBean> list) {
		mView.hideProgress();
		mView.ObtainElseList(respCode, respDesc, list);
		if (list.size() == 0) {
			mView.showEmptyView();
		}
	}

	@Override
	public void onSuccessFul(String respCode, String respDesc,
			ArrayList<EarningsExtendBean> list) {
		mView.hideProgress();
		mView.ObtainExtendList(respCode, respDesc, list);
		if (list.size() == 0) {
			mView.showEmptyView();
		}
	}

	@Override
	public void onFail() {

	}

}
