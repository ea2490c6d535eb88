/*
 * Mutable holder for device_name and device_address, with plain getters and setters and no
 * validation; both are null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean;

public class MposBean {
    private String device_name;
    private String device_address;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_address() {
        return device_address;
    }

    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }
}
