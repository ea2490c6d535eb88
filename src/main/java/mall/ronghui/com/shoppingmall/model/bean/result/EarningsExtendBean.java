/*
 * Mutable holder for six strings: amount, merchantsName, profit, profitType, status and time. It
 * has plain getters and setters and no parsing or checks, so numbers and times stay as text and
 * every field is null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class EarningsExtendBean {
    private String amount;
    private String merchantsName;
    private String profit;
    private String profitType;
    private String status;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantsName() {
        return merchantsName;
    }

    public void setMerchantsName(String merchantsName) {
        this.merchantsName = merchantsName;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfitType() {
        return profitType;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
