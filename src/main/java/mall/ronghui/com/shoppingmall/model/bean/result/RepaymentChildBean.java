/*
 * Mutable holder for amount, status, type and time strings, with plain getters and setters; none
 * is parsed or checked, and each is null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class RepaymentChildBean {
    private String amount;
    private String status;
    private String type;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
