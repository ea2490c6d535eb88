package mall.ronghui.com.shoppingmall.base;

/**
 * MVP View 标记接口
 */
public interface BaseView<T> {
}
