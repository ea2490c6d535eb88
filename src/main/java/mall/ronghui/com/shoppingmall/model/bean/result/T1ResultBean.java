/*
 * Holder for the capitalized fields Code, Rate and PayChannelName; the setters assign without
 * "this" because each parameter name differs in case.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class T1ResultBean {

    private String Code;
    private String Rate;
    private String PayChannelName;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getPayChannelName() {
        return PayChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        PayChannelName = payChannelName;
    }
}
