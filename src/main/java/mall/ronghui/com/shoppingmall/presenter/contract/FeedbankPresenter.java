/*
 * Presenter entry that submits content and contact without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface FeedbankPresenter {
    void SubmitRequest(String content,String contact);
}
