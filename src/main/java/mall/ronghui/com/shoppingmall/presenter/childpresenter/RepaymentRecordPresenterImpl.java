/*
 * Presenter for the repayment record screen. RequestData shows the view's progress indicator and
 * starts RepaymentRecordContractImpl.Request with this object as the listener. onSuccess or onFail
 * then hides that indicator after delivering the data or a network-error toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentRecordContract;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentRecordPresenter;
import mall.ronghui.com.shoppingmall.ui.view.RepaymentRecordView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class RepaymentRecordPresenterImpl implements RepaymentRecordContract.RequestListener,RepaymentRecordPresenter{

    private Context mContext;
    private RepaymentRecordView mView;
    private RepaymentRecordContract mContract;

    public RepaymentRecordPresenterImpl(Context mContext, RepaymentRecordView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mContract = new RepaymentRecordContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, ArrayList<RepaymentRecordBean> list) {
        mView.ObtainRecordData(respCode,respDesc,list);
        // The indicator is hidden after the data is handed over, so the view is filled before it
        // disappears.
        mView.hideProgress();
    }

    @Override
    public void onFail() {
        EventUtil.showToast(mContext,"网络错误,请重试");
        mView.hideProgress();
    }

    @Override
    public void RequestData(String card_number) {
        // The indicator is shown before the request starts; both callbacks above hide it, so a
        // reply that reaches neither leaves it visible.
        mView.showProgress();
        mContract.Request(card_number,mContext, this);
    }
}
