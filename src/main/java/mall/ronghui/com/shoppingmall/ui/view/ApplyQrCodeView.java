/*
 * Interface that hands its implementer a list of T1ResultBean with a status and message, and has a
 * separate load-failure hook.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.T1ResultBean;

public interface ApplyQrCodeView {
    void setData(ArrayList<T1ResultBean> beans, String status, String msg);

    void showLoadFailMsg();

}
