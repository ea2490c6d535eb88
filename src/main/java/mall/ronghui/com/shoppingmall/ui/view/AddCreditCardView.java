/*
 * Interface whose one method passes a status string and a message to its implementer.
 */
package mall.ronghui.com.shoppingmall.ui.view;

public interface AddCreditCardView {


    void ObtainMessage(String success, String msg);
}
