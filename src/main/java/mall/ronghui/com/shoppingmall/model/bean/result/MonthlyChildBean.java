/*
 * Mutable holder for amount, count, month and time strings, with plain getters and setters; all
 * stay text and are null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class MonthlyChildBean {
    private String amount;
    private String count;
    private String month;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
