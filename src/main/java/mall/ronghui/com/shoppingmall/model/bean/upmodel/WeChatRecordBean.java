/*
 * Holds one record row as payChannelName, tradeTime and amount strings. Unlike the other classes
 * in its package, it has no constructor and no time or type-code fields, so every field starts
 * null.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

public class WeChatRecordBean {
    private String payChannelName;
    /**
     * Stored as given; no clock value is filled in here.
     */
    private String tradeTime;
    private String amount;

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
