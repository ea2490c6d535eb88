/*
 * Connects CheckCardView to CheckCardContractImpl. onRequestCheck forwards the card number with
 * this presenter as the listener. The card result goes to the view, and a network error becomes a
 * toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.CheckCardContract;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckCardView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class CheckCardPresenterImpl implements CheckCardContract.RequestListener, CheckCardPresenter {

    private Context mContext;
    private CheckCardView mCheckCardView;
    private CheckCardContract mCardContract;

    public CheckCardPresenterImpl(Context context, CheckCardView checkCardView) {
        mContext = context;
        mCheckCardView = checkCardView;
        mCardContract = new CheckCardContractImpl();
    }

    @Override
    public void onSuccess(String bank_type, String card_name, String bankName,String respCode,String respDesc) {
        // The bank fields are empty strings whenever respCode was not "00".
        mCheckCardView.checkCardResult(bank_type, card_name, bankName,respCode,respDesc);
    }

    @Override
    public void onFailure() {
        // The view is not told of network failures, only the toast is shown.
        EventUtil.showToast(mContext, "网络错误,请重试");
    }

    @Override
    public void onRequestCheck(String card_number) {
        // Passing this routes the result back to onSuccess or onFailure.
        mCardContract.RequestCode(card_number, mContext, this);
    }
}
