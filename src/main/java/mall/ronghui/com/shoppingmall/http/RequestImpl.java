package mall.ronghui.com.shoppingmall.http;

/**
 * RequestOther 的回调，均在主线程执行
 */
public interface RequestImpl {

    /**
     * @param object 服务器返回的原始字符串
     */
    void loadSuccess(Object object);

    void loadFailed();
}
