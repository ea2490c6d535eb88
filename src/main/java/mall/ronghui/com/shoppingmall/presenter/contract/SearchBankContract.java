/*
 * Searches branches by province, city and card number. On success the listener receives the
 * response code, description and the banks as plain strings; onFailure and onDestroy carry no
 * data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

/**
 * 分店提现点击网点搜索事件之后的Presenter
 *
 * 此接口的主要目的是传递Model层传入的请求结果到View层
 */
public interface SearchBankContract {

    interface onRequestListener{
        void onSuccess(String respCode,String respDesc,ArrayList<String> banks);

        void onFailure();

        void onDestroy();
    }

    void  Request(String provinces,String city,String card_number,Context context,onRequestListener requestListener);
}
