/*
 * Immutable wrapper around a single int type, fixed at construction.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class TypeEvent {
    public final int type;

    public TypeEvent(int type) {
        this.type = type;
    }
}
