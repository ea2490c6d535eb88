/*
 * Presenter side of ConfirmPayContract: it requests an SMS code with payment details and resubmits
 * with merchantNo, orderNo and smsCode.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ConfirmPayPresenter {
    /*发送短信*/
    void RequestSmsCode(String amount,String payCard,String phone,String collectionCard);

    /*重新提交验证码*/
    void RepaymentRequest(String merchantNo, String orderNo, String smsCode);

}
