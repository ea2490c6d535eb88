/*
 * Immutable wrapper that carries a single boolean fixed at construction.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class MsgBooleanEvent {

    public final boolean value;

    public MsgBooleanEvent(boolean value) {
        this.value = value;
    }
}
