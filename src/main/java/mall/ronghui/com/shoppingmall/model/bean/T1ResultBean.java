/*
 * Serializable holder for a code, an integer rate and a pay channel name, read and written through
 * plain getters and setters.
 */
package mall.ronghui.com.shoppingmall.model.bean;

import java.io.Serializable;

public class T1ResultBean implements Serializable {

    private String Code;
    /**
     * The rate is an int, so any fractional rate must already be scaled or rounded before it is
     * set.
     */
    private int Rate;
    private String PayChannelName;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public String getPayChannelName() {
        return PayChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        PayChannelName = payChannelName;
    }
}
