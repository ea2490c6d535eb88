/*
 * Mutable holder for the same six fields as TransactDetailBean, except that payChannel is an int
 * here and a String there. It has plain getters and setters and no checks. payChannel defaults to
 * 0 and the strings to null.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class MonthlyDetailFmBean {
    private String amount;
    private String fee;
    private int payChannel;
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

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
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
