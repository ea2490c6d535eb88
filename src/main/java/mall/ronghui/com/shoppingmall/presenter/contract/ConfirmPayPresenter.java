package mall.ronghui.com.shoppingmall.presenter.contract;

public interface ConfirmPayPresenter {
    /*发送短信*/
    void RequestSmsCode(String orderId,String amount,String phone,String cardNumber);

    /*重新提交验证码*/
    void RepaymentRequest(String smsCode, String orderId, String amount);

}
