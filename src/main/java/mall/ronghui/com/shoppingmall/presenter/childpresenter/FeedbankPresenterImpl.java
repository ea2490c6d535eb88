/*
 * Presenter for the feedback screen. SubmitRequest passes the text and phone to a
 * FeedbankContractImpl, with the presenter itself as listener. The listener callbacks then relay
 * the response code and message, or a failure, to the view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.FeedbankContract;
import mall.ronghui.com.shoppingmall.presenter.contract.FeedbankPresenter;
import mall.ronghui.com.shoppingmall.ui.view.FeedbankView;

/**
 * Feed back Presenter Control the logical operation,Processing request data
 */

public class FeedbankPresenterImpl implements FeedbankPresenter, FeedbankContract.OnRequestListener {

    private FeedbankView mView;
    private FeedbankContract mContract;
    private Context mContext;

    public FeedbankPresenterImpl(Context context, FeedbankView view) {
        mContext = context;
        mView = view;
        mContract = new FeedbankContractImpl();
    }

    @Override
    public void onSuccess(String code, String message) {
        mView.ObtainResult(code, message);
    }

    @Override
    public void onFailure() {
        mView.onFail();
    }

    @Override
    public void onDestroy() {
        // Releases the view reference so the presenter no longer holds the screen.
        mView = null;
    }

    @Override
    public void SubmitRequest(String Message, String mobile) {
        mContract.Request(Message, mobile, mContext, this);
    }
}
