package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 绑定卡接口
 */

public interface BindingCardPresenter {
    void requestData(String name,String idCard,String phone,String creditCard,String cvv,String dateMonth);
}
