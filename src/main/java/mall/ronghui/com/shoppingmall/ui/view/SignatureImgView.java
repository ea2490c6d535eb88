package mall.ronghui.com.shoppingmall.ui.view;

public interface SignatureImgView {
    void showLoadFailMsg();

    void getInformation(String statisticsInfo, String cardInfo);
}
