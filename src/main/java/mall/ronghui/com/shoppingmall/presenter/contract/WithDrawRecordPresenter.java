package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 将 M层处理完的数据传递给 V 层
 */
public interface WithDrawRecordPresenter {

    void RequestRecord(String time);
}
