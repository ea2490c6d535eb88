/*
 * Presenter entries that take type before time, the reverse of DetailContract's argument order.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface DetailPresenter {
    void onRequestList(String type, String time);
    void onRequestChart(String type ,String time);
}
