package mall.ronghui.com.shoppingmall.ui.view;

public interface SignatureView {
    void getDeviceTradingInfo(String respCode, String respDesc, String refetno, String merchantName,
                              String bankCardNo, String merchantNo, String terminalno, String date,
                              String batchno, String amount, String type);

    void showLoadFailMsg();
}
