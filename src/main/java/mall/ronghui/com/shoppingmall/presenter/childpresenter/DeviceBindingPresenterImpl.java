/*
 * Connects the device-binding screen to its interactor. onBindingDevice passes the serial number,
 * the context and this presenter as listener to the interactor. The interactor's callbacks are
 * then relayed to the view: onSuccess hands on the response code and description, and onFailure
 * shows a load-failure message.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.DeviceBindingInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.DeviceBindingPresenter;
import mall.ronghui.com.shoppingmall.ui.view.DeviceBindingView;

public class DeviceBindingPresenterImpl implements DeviceBindingPresenter, DeviceBindingInteractorImpl.OnBindingDeviceListener {
    private DeviceBindingView mView;
    private DeviceBindingInteractor mInteractor;
    private Context mContext;

    public DeviceBindingPresenterImpl(Context context, DeviceBindingView deviceBindingView) {
        mContext = context;
        mView = deviceBindingView;
        mInteractor = new DeviceBindingInteractorImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc) {
        mView.onBindingResult(respCode, respDesc);
    }

    @Override
    public void onFail() {


    }

    @Override
    public void onFailure(String msg, Exception e) {
        mView.showLoadFailMsg();
    }

    @Override
    public void onBindingDevice(String sn) {
        // Passing this as the listener is what routes the outcome back through onSuccess or
        // onFailure.
        mInteractor.onBindingDevice(mContext, sn, this);

    }

}
