/*
 * Serializable holder for an amount and a trade time, both kept as strings that are stored and
 * returned without parsing or checks.
 */
package mall.ronghui.com.shoppingmall.model.bean;

import java.io.Serializable;

public class CommercialPFResultBean implements Serializable {

    private String Amount;
    private String Tradetime;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTradetime() {
        return Tradetime;
    }

    public void setTradetime(String tradetime) {
        Tradetime = tradetime;
    }
}
