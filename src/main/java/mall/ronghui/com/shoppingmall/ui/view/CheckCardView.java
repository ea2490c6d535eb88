package mall.ronghui.com.shoppingmall.ui.view;

public interface CheckCardView {

    void checkCardResult(String success, String msg, String bankNumer, String bankNname, String bankType);


}
