/*
 * Mutable holder for six strings: amount, merchantProfit, payChannel, payWay, status and time. It
 * has plain getters and setters and no validation, so amounts and times are kept as text and every
 * field is null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class EarningsListBean {
    private String amount;
    private String merchantProfit;
    private String payChannel;
    private String payWay;
    private String status;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantProfit() {
        return merchantProfit;
    }

    public void setMerchantProfit(String merchantProfit) {
        this.merchantProfit = merchantProfit;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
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
