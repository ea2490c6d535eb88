/*
 * Immutable bundle describing one device transaction: merchant name and number, bank card,
 * terminal number, type, date, batch number and amount, all strings fixed at construction.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class DeviceEvent {

    public final String merchantName;
    public final String bankCardNo;
    public final String merchantNo;
    public final String terminalno;
    public final String type;
    public final String date;
    public final String batchno;
    public final String amount;

    /**
     * Eight string arguments in a row; a swapped pair compiles without error, so callers must keep
     * to the field order.
     */
    public DeviceEvent(String merchantName, String bankCardNo, String merchantNo,
                       String terminalno, String type, String date, String batchno, String amount) {
        this.merchantName = merchantName;
        this.bankCardNo = bankCardNo;
        this.merchantNo = merchantNo;
        this.terminalno = terminalno;
        this.type = type;
        this.date = date;
        this.batchno = batchno;
        this.amount = amount;
    }
}
