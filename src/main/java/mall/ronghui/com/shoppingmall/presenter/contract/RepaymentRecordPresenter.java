package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * Presenter  连接 View 和 Model 层,对界面提供数据
 */
public interface RepaymentRecordPresenter {

    void RequestData(String card_number);
}
