/*
 * Interface that delivers a CommercialExtendBean list with a status and message, plus progress and
 * load-failure hooks; unlike CommercialExtendView, it has no empty-state method.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;

/**
 * description: 商户查询
 */

public interface SearchMerchantView {

    void ObtainMerchantsData(String success, String msg, ArrayList<CommercialExtendBean> beans);

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();


}
