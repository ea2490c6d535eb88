/*
 * Mutable holder for one int, pay_img, and three strings, with plain getters and setters. pay_img
 * defaults to 0 and the strings to null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class EarningsListLocalBean {
    private int pay_img;
    private String pay_mode;
    private String pay_type;
    private String mode;

    public int getPay_img() {
        return pay_img;
    }

    public void setPay_img(int pay_img) {
        this.pay_img = pay_img;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
