/*
 * Bridges the add-credit-card view and AddCreditCardContractImpl. onSubmitCreditCard starts the
 * request with this presenter as the listener, and the listener callbacks forward the result to
 * the view or show a toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.AddCreditCardContract;
import mall.ronghui.com.shoppingmall.presenter.contract.AddCreditCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.AddCreditCardView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class AddCreditCardPresenterImpl implements AddCreditCardPresenter,AddCreditCardContract.RequestListener {
    private Context mContext;
    private AddCreditCardView mCardView;
    private AddCreditCardContract mCardContract;
    public AddCreditCardPresenterImpl(Context context,AddCreditCardView mCardView){
        this.mContext=context;
        this.mCardView=mCardView;
        mCardContract=new AddCreditCardContractImpl();
    }

    @Override
    public void onSuccess(String respCode,String respDesc) {
        // onDestroy clears mCardView, so a reply that arrives after the screen is gone is dropped
        // instead of reaching the view.
        if(mCardView!=null){
            mCardView.ObtainMessage(respCode,respDesc);
        }
    }

    @Override
    public void onFailure() {
        // The toast is shown through mContext even after onDestroy, because onDestroy clears only
        // the view reference.
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void onDestroy() {
        mCardView=null;
    }

    @Override
    public void onSubmitCreditCard(String credit_card) {
        mCardContract.onRequest(credit_card,mContext,this);
    }
}
