/*
 * Presenter for the home screen, serving as listener for all three HomeContractImpl requests. The
 * user-info reply drives the progress indicator, the merchant money text and the error prompt, and
 * it sends the fee totals out as sticky EventBus events. Banner data goes straight to the view,
 * while the balance reply only updates preferences inside the contract.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.BannerBean;
import mall.ronghui.com.shoppingmall.model.db.AmountEvent;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.HomeContract;
import mall.ronghui.com.shoppingmall.presenter.contract.HomePresenter;
import mall.ronghui.com.shoppingmall.ui.view.HomeFragmentView;

import org.greenrobot.eventbus.EventBus;

public class HomePresenterImpl implements HomePresenter, HomeContractImpl.LoadHomeListener,
        HomeContractImpl.LoadBalanceListener, HomeContractImpl.LoadBannerListener {

    private HomeFragmentView mView;
    private HomeContract mHomeContract;
    private Preference mPreference;
    private Context mContext;

    public HomePresenterImpl(HomeFragmentView homeFragment, Context context) {
        this.mView = homeFragment;
        this.mContext = context;
        this.mHomeContract = new HomeContractImpl();
        this.mPreference = Preference.getInstance(context);
    }

    @Override
    public void loadUserInfo() {
        // Progress is shown only for user info, and both onSuccess and onFailure hide it again.
        mView.showProgress();
        mHomeContract.loadUserInfo(mContext, this, mPreference);
    }

    @Override
    public void loadUserBalance() {
        // No progress indicator is used here; the result arrives through onSuccessFul or onFail.
        mHomeContract.RequestBalance(mContext, this, mPreference);
    }

    @Override
    public void loadBannerPic() {
        mHomeContract.loadBannerPic(mContext, this);
    }

    @Override
    public void onSuccess(String account, String charges, String cardFeeAmount, String cardFeeBlance, String feeBalance, String message) {
        mView.setMerchantsMoneyTv(account, charges, cardFeeBlance);
        // Totals for the card (tag 1) and merchant (tag 2) earnings screens; each in its own sticky
        // slot (EventBus keeps one sticky event per class), so both screens get theirs.
        EventBus.getDefault().postSticky(new AmountEvent(cardFeeAmount, cardFeeBlance, 1) {});
        EventBus.getDefault().postSticky(new AmountEvent(charges, feeBalance, 2) {});
        // On a normal success the message is empty; on a non-00 reply it carries respDesc
        // alongside empty amounts.
        mView.showErrorPrompt(message);
        mView.hideProgress();
    }

    /**
     * The balance is already saved under the balance preference before this runs, so nothing is
     * passed to the view.
     */
    @Override
    public void onSuccessFul(String balance) {
    }

    @Override
    public void onDataPic(String code, String message, ArrayList<BannerBean> mList) {
        mView.ObtainBannerInfo(code, message, mList);
    }

    @Override
    public void onFailure(String message) {
        // The incoming message is ignored and a fixed "network error, please retry" text is shown.
        mView.showErrorToast("网络错误,请重试");
        mView.hideProgress();
    }

    @Override
    public void onFail() {
        mView.showErrorToast("网络错误,请重试");
    }

    /**
     * A failed banner request leaves the screen unchanged, with no toast.
     */
    @Override
    public void onFailMsg() {
    }

}
