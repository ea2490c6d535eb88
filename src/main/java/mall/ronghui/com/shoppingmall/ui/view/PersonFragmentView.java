/*
 * Callbacks that report a request's result code and message, or a failed load.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface PersonFragmentView
{

    void showLoadFailMsg();

    void onRequestResult(String code, String msg);
}
