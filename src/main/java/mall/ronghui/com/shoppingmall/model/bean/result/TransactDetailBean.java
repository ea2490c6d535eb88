/*
 * Mutable holder for amount, fee, payChannel, payChannelName, tradeCode and tradedate, all kept as
 * strings, with plain getters and setters. It has the same fields as MonthlyDetailFmBean, but
 * payChannel is a String here, and every field is null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class TransactDetailBean {
    private String amount;
    private String fee;
    private String payChannel;
    private String payChannelName;
    private String tradeCode;
    private String tradedate;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getTradedate() {
        return tradedate;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }
}
