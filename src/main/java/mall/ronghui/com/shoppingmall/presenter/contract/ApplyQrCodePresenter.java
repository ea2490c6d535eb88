package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ApplyQrCodePresenter {
    /**
     * 加载二维码信息
     * @param type 类型
     */
    void loadDataList(String type);
}
