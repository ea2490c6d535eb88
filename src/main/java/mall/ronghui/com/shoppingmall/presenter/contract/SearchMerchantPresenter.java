package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 搜索结果的中转契约类
 *          V to  M 层
 */
public interface SearchMerchantPresenter {

    /**
     *  发送搜索请求
     */
    void  RequestSearch(String merchants_name);
}
