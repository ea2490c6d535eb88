package mall.ronghui.com.shoppingmall.base;

/**
 * MVP Presenter 标记接口
 */
public interface Basepresnter {
}
