/*
 * Declares one RequestEarnings call taking type, page and a Context, with three listeners for
 * EarningsListBean, EarningsExtendBean and EarningsElseBean lists. Only the first listener has
 * onDestroy, and only the first two have a failure callback; the third has just onComplete. The
 * signature itself does not tie a type value to a particular listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;

public interface EarningsListContract {
    /*收益对象*/
    interface RequestEarningsListener{
        void onDestroy();
        void onSuccess(String code, String message, ArrayList<EarningsListBean> EarningsList);
        void onFailure();
    }

    /*扩展收益*/
    interface RequestExtendListener{
        void onSuccessFul(String code, String message,ArrayList<EarningsExtendBean> extendList);
        void onFail();
    }
    /*直接收益*/
    interface RequestElseListener{
        void onComplete(String code, String message, ArrayList<EarningsElseBean> elseList);
    }

    /**
     * page is typed String here, unlike the int page of MonthlyDetailFmInteractor.
     */
    void RequestEarnings(String type, String page, Context context, RequestEarningsListener earningsListener,
                      RequestExtendListener extendListener, RequestElseListener elseListener);
}
