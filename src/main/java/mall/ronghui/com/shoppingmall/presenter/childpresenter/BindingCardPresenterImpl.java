/*
 * Connects BindingCardView to BindingCardContractImpl. requestData forwards the card fields with
 * the stored Context and this presenter as the listener. The server result goes to the view, and a
 * network error becomes a toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.BindingCardContract;
import mall.ronghui.com.shoppingmall.presenter.contract.BindingCardPresenter;
import mall.ronghui.com.shoppingmall.presenter.contract.BindingCardView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class BindingCardPresenterImpl implements BindingCardPresenter, BindingCardContract.OnRequestListener{

    private Context mContext;
    private BindingCardView mCardView;
    private BindingCardContract mCardContract;

    public BindingCardPresenterImpl(Context context, BindingCardView cardView) {
        mContext = context;
        mCardView = cardView;
        mCardContract = new BindingCardContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
        // The view gets the raw code and description and decides what they mean.
        mCardView.ObtainDataResult(respCode,respDesc);
    }

    @Override
    public void onFail() {
        // A network failure is shown as a toast, and the view itself is not notified.
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void requestData(String card_number, String card_name
            , String cvn, String period, String phone, String day) {
        // Passing this as the listener routes the outcome back to onSuccess or onFail.
        mCardContract.requestBinding(card_number,card_name,cvn,period,phone, day,mContext,this);
    }
}
