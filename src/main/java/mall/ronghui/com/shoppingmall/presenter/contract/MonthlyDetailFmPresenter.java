/*
 * Presenter entry with the same record arguments, minus Context and listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface MonthlyDetailFmPresenter {
    void LoadRecordData(String payChannelType, int page, String tradeDate);
}
