/*
 * View callback that receives the code and message of a binding result.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 绑卡接口
 */

public interface BindingCardView {
    void ObtainDataResult(String code,String message);
}
