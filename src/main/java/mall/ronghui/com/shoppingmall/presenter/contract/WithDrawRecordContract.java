/*
 * Loads withdrawal records for a time value. onSuccess passes the response code, description, a
 * profit string and the WithDrawDetailBean list; onFailure and onDestroy carry no data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;

/**
 * P层与 M 层交互操作类
 */
public interface WithDrawRecordContract {

    interface onRequestListener{

        void onSuccess(String respCode,String respDesc,String profit,ArrayList<WithDrawDetailBean> withdraws);

        void onFailure();

        void onDestroy();
    }

    void Request(String time ,Context context, onRequestListener listener);

}
