/*
 * Takes the view's province, city and card number for a bank search, without Context or listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 分店提现点击网点搜索事件之后的Presenter
 *
 *  此接口的主要目的是传递数据从View层到Model层
 */
public interface SearchBankPresenter {

    void RequestBank(String provinces,String city,String card_number);
}
