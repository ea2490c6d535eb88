/*
 * Loads the repayment records of one card by its number. On success, RequestListener receives the
 * response code, description and a RepaymentRecordBean list; onFail carries nothing.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;

/**
 * 还款记录的 Api 接口
 */
public interface RepaymentRecordContract {

    interface RequestListener{

        void onSuccess(String respCode,String respDesc,ArrayList<RepaymentRecordBean> list);

        void onFail();
    }

    void Request(String card_number,Context context, RequestListener listener);
}
