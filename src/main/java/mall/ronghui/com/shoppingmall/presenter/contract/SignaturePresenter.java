package mall.ronghui.com.shoppingmall.presenter.contract;

public interface SignaturePresenter {
    void onUploadInfo(String accountName, String idCard, String bankName, String bankCard, String phone, String province, String city);
}
