/*
 * Connects CheckAmountView to CheckAmountContractImpl. onRequestCheck forwards the amount with
 * this presenter as the listener. The fee result goes to the view, and a network failure becomes a
 * toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.CheckAmountContract;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckAmountPresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckAmountView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class CheckAmountPresenterImpl implements CheckAmountContract.RequestListener, CheckAmountPresenter{
    private CheckAmountView mAmountView;
    private Context mContext;
    private CheckAmountContract mContract;

    /**
     * The view comes before the context in this constructor's parameters.
     */
    public CheckAmountPresenterImpl(CheckAmountView amountView, Context context) {
        mAmountView = amountView;
        mContext = context;
        mContract = new CheckAmountContractImpl();
    }

    @Override
    public void onSuccess(String respCode,String respDesc,String handing_charge, String total) {
        // All four server values reach the view unchanged.
        mAmountView.ObtainAmountResult(respCode,respDesc,handing_charge,total);
    }

    @Override
    public void onFailure() {
        // The network error toast is the only signal of failure, and the view gets no call.
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void onRequestCheck(String amount) {
         // Passing this means the result returns through onSuccess or onFailure.
         mContract.CheckAmount(amount,mContext,this);
    }
}
