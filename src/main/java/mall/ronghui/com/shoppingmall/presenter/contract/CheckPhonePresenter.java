package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 验证手机号码接口
 */

public interface CheckPhonePresenter {
    /**获取验证码**/
    void RequestCode(String phone);

    /**提交验证码**/
    void RequestCheck(String phone, String code);
}
