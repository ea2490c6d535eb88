/*
 * Holds one pay channel's rate settings: integer sale rates and boxed Double settlement rates for
 * T0 and T1, the channel name, and two sale amount limits kept as strings.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class RateResult {

    private int ID;
    /**
     * Sale rates are primitive ints and read as 0 when never set, unlike the settlement rates.
     */
    private int T0SaleRate;
    private int T1SaleRate;
    /**
     * Boxed Double, so getT0SettlementRate returns null when the value was never set, and unboxing
     * that null into a double throws NullPointerException.
     */
    private Double T0SettlementRate;
    private Double T1SettlementRate;
    private String PayChannelName;
    /**
     * Both limits are strings, so callers must parse them before comparing them with amounts.
     */
    private String SaleAmountMax;
    private String SaleAmountMaxDay;

    public String getSaleAmountMax() {
        return SaleAmountMax;
    }

    public void setSaleAmountMax(String saleAmountMax) {
        SaleAmountMax = saleAmountMax;
    }

    public Double getT1SettlementRate() {
        return T1SettlementRate;
    }

    public void setT1SettlementRate(Double t1SettlementRate) {
        T1SettlementRate = t1SettlementRate;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getT0SaleRate() {
        return T0SaleRate;
    }

    public void setT0SaleRate(int t0SaleRate) {
        T0SaleRate = t0SaleRate;
    }

    public int getT1SaleRate() {
        return T1SaleRate;
    }

    public void setT1SaleRate(int t1SaleRate) {
        T1SaleRate = t1SaleRate;
    }

    public Double getT0SettlementRate() {
        return T0SettlementRate;
    }

    public void setT0SettlementRate(Double t0SettlementRate) {
        T0SettlementRate = t0SettlementRate;
    }


    public String getPayChannelName() {
        return PayChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        PayChannelName = payChannelName;
    }

    public String getSaleAmountMaxDay() {
        return SaleAmountMaxDay;
    }

    public void setSaleAmountMaxDay(String saleAmountMaxDay) {
        SaleAmountMaxDay = saleAmountMaxDay;
    }
}
