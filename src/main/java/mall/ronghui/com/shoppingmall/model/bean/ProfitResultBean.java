/*
 * Mutable holder for amount and create_time strings, with plain accessors; both are null until
 * set.
 */
package mall.ronghui.com.shoppingmall.model.bean;

public class ProfitResultBean {
    private String amount;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
