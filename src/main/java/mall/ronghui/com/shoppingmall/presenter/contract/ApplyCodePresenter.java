/*
 * Presenter entry that asks for data by type alone, without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 验证验证码接口
 */

public interface ApplyCodePresenter {
    void requestData(String type);

}
