/*
 * Callbacks for a screen that receives a success flag and message, or a failure notice.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface SignatureImgView {
    void showLoadFailMsg();

    void getInformation(String success, String msg);
}
