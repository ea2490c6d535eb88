/*
 * Declares two requests that each take only a Context. Request returns a list of EarningsInfoBean
 * with respCode, respDesc and six amount fields, and its listener also has onDestroy.
 * RequestTransfer returns code, message and balance.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsInfoBean;

public interface EarningsContract {
    /*收益信息*/
    interface RequestListener{
        /**
         * After the list come eight Strings passed by position, so swapping two amounts still
         * compiles. Keep implementations and callers in this exact order.
         */
        void onSuccess(ArrayList<EarningsInfoBean> infoList, String respCode, String respDesc, String total, String feeAmount,
                       String totalCount, String cardFeeBlance,String tokerAmount,String antiAmount);
        void onDestroy();
        void onFailure();
    }
    void Request(Context context, RequestListener listener);

    /*转账接口*/
    interface RequestTransfer{
        void onSuccessFul(String code, String message, String balance);
        void onFail();
    }
    void RequestTransfer(Context context, RequestTransfer info);
}
