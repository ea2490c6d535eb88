/*
 * Interface with three hooks: a full earnings payload made of an EarningsInfoBean list plus eight
 * strings, a shorter status, message and balance result, and a failure signal with no arguments.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsInfoBean;

public interface EarningsView {
    void ObtainEarningsData(ArrayList<EarningsInfoBean> beans, String success, String msg, String month, String today, String withdraw, String extend, String balance, String state);

    void ObtainResult(String success, String msg, String balance);

    void onFailure();



}
