/*
 * Presenter entry taking the same six card fields as BindingCardContract, without Context or
 * listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 绑定卡接口
 */

public interface BindingCardPresenter {
    void requestData(String card_number,String card_name,String cvn,String period,String phone,String day);
}
