/*
 * Mutable holder for a double amount and the localDate and count strings, with plain accessors;
 * amount defaults to 0.0 and the strings to null.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class ChartViewBean {
    private double amount;
    private String localDate;
    private String count;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
