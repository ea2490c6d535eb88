package mall.ronghui.com.shoppingmall.presenter.contract;

public interface FindPswPresenter {
    /**
     * 加载手机号和验证码
     * @param account
     * @param psw
     */
    void FindPswRequest(String account, String psw);

    /**
     * 修改密码
     * @param password
     */
    void ModificationRequest(String password);

    void onDestroy();
}
