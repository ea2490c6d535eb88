package mall.ronghui.com.shoppingmall.presenter.contract;

public interface DetailPresenter {
    void onRequestList(String startDate, String endDate);
    void onRequestChart(String startDate ,String endDate);
}
