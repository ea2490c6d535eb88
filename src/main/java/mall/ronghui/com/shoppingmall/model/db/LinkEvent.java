/*
 * Immutable carrier of a URL, a bank card string and an integer tag, each set once by the
 * constructor.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class LinkEvent {
    public final String url;
    public final String bankcard;
    public final int tag;

    public LinkEvent(String url, String bankcard, int tag) {
        this.url = url;
        this.tag = tag;
        this.bankcard = bankcard;
    }
}
