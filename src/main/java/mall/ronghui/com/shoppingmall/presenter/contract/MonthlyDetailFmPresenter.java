package mall.ronghui.com.shoppingmall.presenter.contract;

public interface MonthlyDetailFmPresenter {
    void LoadRecordData(String currentDate, int pageIndex, String transType);
}
