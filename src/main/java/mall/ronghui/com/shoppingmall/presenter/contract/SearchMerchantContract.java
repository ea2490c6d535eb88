/*
 * Searches merchants by name. Request runs with a Context, and RequestListener.onSuccess returns
 * the response code, description and the matching CommercialExtendBean entries. onFailure and
 * onDestroy take no data.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;

/**
 * 搜索商家结果中回传Presenter所需结果和动作
 *  在Listener中实现
 */
public interface SearchMerchantContract {
    /**
     *  在Model层处进行网络请求
     */
    void  Request(String merchants_name,Context context,RequestListener requestListener);

    interface  RequestListener{
        void onSuccess(String respCode,String respDesc,ArrayList<CommercialExtendBean> merchants);

        void onFailure();

        void onDestroy();
    }
}
