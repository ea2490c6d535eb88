/*
 * Presenter for the repayment card list that acts as the listener for all three
 * RepaymentCardContract calls. onRequestList, RemoveCardResult and SettingDate each start a
 * request with the stored Context and this object. The matching success callback passes respCode,
 * respDesc and the card list to the view, while every failure callback shows the same
 * network-error toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentCardContract;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.RepaymentsListView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class RepaymentCardPresenterImpl implements RepaymentCardContract.RequestListener,RepaymentCardPresenter,
                                    RepaymentCardContract.RemoveCardListener,RepaymentCardContract.SettingDateListener{

    private Context mContext;
    private RepaymentsListView  mView;
    private RepaymentCardContract mCardContract;


    public RepaymentCardPresenterImpl(Context mContext, RepaymentsListView mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mCardContract = new RepaymentCardContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, ArrayList<CardItem> list) {
        // mView is used without a null check, so it must not be null when any reply arrives.
        mView.ObtainCardListData(respCode,respDesc,list);
    }

    @Override
    public void onFailure() {
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void onRequestList() {
        mCardContract.RequestDataList(mContext, this);
    }

    @Override
    public void RemoveCardResult(String card_no) {
        mCardContract.RemoveCardResult(card_no,mContext,this);
    }

    @Override
    public void SettingDate(String card_no, String date) {
        // The contract takes the date first, so the two arguments are passed here in the reverse
        // of this method's order.
        mCardContract.SettingDateResult(date,card_no,mContext,this);
    }

    @Override
    public void onSuccessFul(String respCode, String respDesc, ArrayList<CardItem> list) {
        // Removal results go to the view's RemoveCardResult, separate from the list and date
        // outcomes.
        mView.RemoveCardResult(respCode,respDesc,list);
    }

    @Override
    public void onFail() {
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void onSuccessResult(String respCode, String respDesc, ArrayList<CardItem> list) {
        mView.SettingDateResult(respCode,respDesc,list);
    }

    @Override
    public void onShowFail() {
        EventUtil.showToast(mContext,"网络错误,请重试");
    }
}
