package mall.ronghui.com.shoppingmall.presenter.contract;

public interface FindPswPresenter {
    /**
     * 加载手机号和验证码
     * @param phone
     * @param code
     */
    void FindPswRequest(String phone, String code);

    /**
     * 修改密码
     * @param password
     */
    void ModificationRequest(String password);

    void onDestroy();
}
