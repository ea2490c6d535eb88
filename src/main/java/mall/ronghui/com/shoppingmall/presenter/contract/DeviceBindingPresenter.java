/*
 * Presenter contract for binding the device with the given id.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface DeviceBindingPresenter {
    void onBindingDevice(String deviceID);
}
