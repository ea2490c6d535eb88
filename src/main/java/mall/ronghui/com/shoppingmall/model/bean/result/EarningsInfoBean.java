/*
 * Mutable holder for amount, open and type strings, with plain getters and setters; all are null
 * until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class EarningsInfoBean {
    private String amount;
    private String open;
    private String type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
