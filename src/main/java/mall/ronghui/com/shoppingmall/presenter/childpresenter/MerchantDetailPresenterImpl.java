/*
 * Presenter for the merchant detail screen. It starts the request through
 * MerchantDetailContractImpl and passes a successful reply's four strings straight on to the view.
 * On a network failure it shows a toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.MerchantDetailContract;
import mall.ronghui.com.shoppingmall.presenter.contract.MerchantDetailPresenter;
import mall.ronghui.com.shoppingmall.ui.view.MerchantDetailView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

/***
 * 商家详情业务类
 */
public class MerchantDetailPresenterImpl implements MerchantDetailPresenter, MerchantDetailContract.RequestListener {
    private Context mContext;
    private MerchantDetailView mDetailView;
    private MerchantDetailContract mDetailContract;

    public MerchantDetailPresenterImpl(Context context, MerchantDetailView view) {
        this.mContext = context;
        this.mDetailView = view;
        mDetailContract = new MerchantDetailContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, String amount, String account) {
        // The contract's fourth value, totalCount, arrives here as account and is passed on in the
        // same position.
        mDetailView.ObtainMerchantInfo(respCode, respDesc, amount, account);
    }

    @Override
    public void onFailure() {
        // Uses the stored context rather than the view, so the toast is shown even after
        // onDestroy.
        EventUtil.showToast(mContext, "网络错误,请重试");
    }

    @Override
    public void onDestroy() {
        // Drops the view reference; onSuccess still calls mDetailView afterwards.
        mDetailView = null;
    }

    @Override
    public void RequestMerchantDetail(String merchantID) {
        // The contract receives this presenter as its listener and reports back through onSuccess
        // or onFailure.
        mDetailContract.Request(merchantID, mContext, this);
    }
}
