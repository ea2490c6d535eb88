/*
 * Immutable value object holding the Amount and Blance strings and an int tag, all fixed at
 * construction.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class AmountEvent {
    public final String Amount;
    public final String Blance;
    public final int tag;

    public AmountEvent(String amount,String blance,int tag) {
        this.Amount = amount;
        this.Blance=blance;
        this.tag=tag;
    }
}
