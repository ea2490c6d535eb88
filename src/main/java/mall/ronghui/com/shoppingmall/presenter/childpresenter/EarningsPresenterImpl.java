/*
 * Connects the earnings screen to EarningsContractImpl. RequestEarningsData and RequestTransfer
 * call the contract with the context stored at construction and this presenter as listener, and
 * the callbacks pass the parsed values straight to the view. Earnings data goes to
 * ObtainEarningsData, the transfer result to ObtainResult, and a network failure of the earnings
 * request to the view's onFailure. onDestroy clears the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsInfoBean;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsContract;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EarningsView;

/**
 * 收益
 *
 */
public class EarningsPresenterImpl implements EarningsPresenter,
		EarningsContract.RequestListener, EarningsContract.RequestTransfer {

	private EarningsView mEarningsView;
	private EarningsContract mContract;
	private Context mContext;

	public EarningsPresenterImpl(Context context, EarningsView earningsView) {
		this.mContext = context;
		this.mEarningsView = earningsView;
		mContract = new EarningsContractImpl();
	}

	@Override
	public void onSuccess(ArrayList<EarningsInfoBean> mList, String respCode,
			String respDesc, String total, String feeAmount,
			String totalCount, String cardFeeBlance,
			String tokerAmount, String antiAmount) {
		// All nine values are forwarded in the contract's order, with no check of respCode.
		mEarningsView.ObtainEarningsData(mList, respCode, respDesc,
				total, feeAmount, totalCount,
				cardFeeBlance, tokerAmount, antiAmount);
	}

	@Override
	public void onFailure() {
		mEarningsView.onFailure();
	}

	@Override
	public void onDestroy() {
		mEarningsView = null;
	}

	@Override
	public void RequestEarningsData() {
		// The contract builds its progress dialog from this stored context.
		mContract.Request(mContext, this);
	}

	@Override
	public void RequestTransfer() {
		mContract.RequestTransfer(mContext, this);
	}

	@Override
	public void onSuccessFul(String respCode, String respDesc, String balance) {
		mEarningsView.ObtainResult(respCode, respDesc, balance);
	}

	@Override
	public void onFail() {
		
	}

}
