/*
 * Declares two loads keyed by time and type. RequestDataList returns a list of TransactDetailBean;
 * RequestChartDetail returns fee, totalCount, total, pureProfit and a list of ChartViewBean. The
 * list listener uses onSuccess/onFailure and the chart listener uses onSuccessFul/onFail, so
 * implementations must match those names.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;

public interface DetailContract {
    /*加载Recycler数据*/
    interface RequestListener{
        void onSuccess(String code, String message, ArrayList<TransactDetailBean> dataList);
        void onFailure();
    }
    void RequestDataList(String time, String type, Context context, RequestListener listener);

    /*加载图表数据*/
    interface RequestChartListener{
        /**
         * All figures are typed String here, so any arithmetic on them needs parsing first.
         */
        void onSuccessFul(String code, String message, String fee, String totalCount, String total,
                          String pureProfit,ArrayList<ChartViewBean> dataResult);
        void onFail();
    }
    void RequestChartDetail(String time, String type, Context context, RequestChartListener info);
}
