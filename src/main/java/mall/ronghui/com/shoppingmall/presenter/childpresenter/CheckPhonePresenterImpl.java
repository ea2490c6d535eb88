/*
 * Connects CheckPhoneView to CheckPhoneContractImpl for both the code request and the code check.
 * The presenter passes itself as the listener for each, so the result of requesting a code arrives
 * in onSuccess and the result of checking one arrives in onSuccessFul. Network failures on either
 * path become the same toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.CheckPhoneContract;
import mall.ronghui.com.shoppingmall.presenter.contract.CheckPhonePresenter;
import mall.ronghui.com.shoppingmall.ui.view.CheckPhoneView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

/**
 * One object serves as both listeners. Which callback fires tells the two request types apart.
 */
public class CheckPhonePresenterImpl implements CheckPhonePresenter, CheckPhoneContract.RequestListener, CheckPhoneContract.RequestCheckListener {

    private Context mContext;
    private CheckPhoneView mPhoneView;
    private CheckPhoneContract mContract;

    public CheckPhonePresenterImpl(Context context, CheckPhoneView phoneView) {
        mContext = context;
        mPhoneView = phoneView;
        mContract = new CheckPhoneContractImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
        // The code request's result is delivered to ObtainMessage.
        mPhoneView.ObtainMessage(respCode, respDesc);
    }

    @Override
    public void onFailure() {
        // The code request's network failures produce only a toast.
        EventUtil.showToast(mContext, "网络错误,请重试");
    }

    @Override
    public void RequestCode(String phone) {
        // Passing this selects the RequestListener callbacks.
        mContract.RequestCode(phone, mContext, this);
    }

    @Override
    public void RequestCheck(String phone, String sms_code) {
        // Passing this selects the RequestCheckListener callbacks, onSuccessFul and onFail.
        mContract.RequestCheck(phone, sms_code, mContext, this);
    }

    @Override
    public void onSuccessFul(String respCode, String respDesc) {
        // The verification result goes to ObtainResult, which is separate from the code request's
        // ObtainMessage.
        mPhoneView.ObtainResult(respCode, respDesc);
    }

    @Override
    public void onFail() {
        // The verification's network failure shows the same toast as the code request's.
        EventUtil.showToast(mContext, "网络错误,请重试");
    }
}
