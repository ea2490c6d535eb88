/*
 * Contract for binding a device by its id, with the outcome returned through
 * DeviceBindingInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.DeviceBindingInteractorImpl;

public interface DeviceBindingInteractor {
    void onBindingDevice(Context context, String deviceID, DeviceBindingInteractorImpl.OnBindingDeviceListener listener);
}
