/*
 * Fetches transaction details and chart data through the Retrofit service using RxJava. Both
 * methods build a TransactDetailModel from the stored user id, terminal info, type as txndir and
 * time as the trade date, then send it as a JSON string. Each call runs on a new thread, and its
 * result is delivered on the Android main thread. JsonUtils converts the list response and the
 * chart response into beans before they reach the listener, and errors go to the failure callback.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.http.RetrofitHttpClient;
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewData;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactListBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.TransactDetailModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.contract.DetailContract;
import mall.ronghui.com.shoppingmall.utils.JsonUtils;
import mall.ronghui.com.shoppingmall.utils.Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailContractImpl implements DetailContract {


    @Override
    public void RequestDataList(final String time, final String type, final Context context, final RequestListener listener) {


        TransactDetailModel mModel = new TransactDetailModel();
        mModel.setLoginID(Preference.getInstance(context).getString("local_userid",""));
        mModel.setTerminalInfo(Utils.getTerminalInfo(context));
        // type is sent as the transaction code and time as the trade date; callers pass time
        // first.
        mModel.setTxndir(type);
        mModel.setTradeDate(time);

        RetrofitHttpClient.Builder.getRequestService()
                .getListData(new Gson().toJson(mModel))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransactListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.onFailure();

                    }

                    @Override
                    public void onNext(TransactListBean transactListBean) {

                        // A null body is ignored; no listener method is called.
                        if (transactListBean != null) {
                            // The raw list is converted here, so the listener only ever sees
                            // TransactDetailBean objects.
                            ArrayList<TransactDetailBean> mList = JsonUtils.getTransactDetail(transactListBean.getList());

                            listener.onSuccess(transactListBean.getRespCode(), transactListBean.getRespDesc(), mList);
                        }
                    }
                });


    }

    @Override
    public void RequestChartDetail(final String time, final String type, final Context context, final RequestChartListener listener) {

        TransactDetailModel mModel = new TransactDetailModel();
        mModel.setTerminalInfo(Utils.getTerminalInfo(context));
        mModel.setTxndir(type);
        mModel.setTradeDate(time);
        mModel.setLoginID(Preference.getInstance(context).getString("local_userid",""));

        RetrofitHttpClient.Builder.getRequestService()
                .getLineChart(new Gson().toJson(mModel))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChartViewData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.onFail();
                    }

                    @Override
                    public void onNext(ChartViewData chartViewData) {

                        if (chartViewData != null) {

                            // Converted with the month-chart helper before the listener sees it.
                            ArrayList<ChartViewBean> list = JsonUtils.getMonthChartData(chartViewData.getList());

                            // The arguments are positional: fee, total count, total and pure
                            // profit fill the listener's amount, number, extend_profit and
                            // company_profit parameters, in that order.
                            listener.onSuccessFul(chartViewData.getRespCode(),
                                    chartViewData.getRespDesc(),
                                    chartViewData.getFee(),
                                    chartViewData.getTotalCount(),
                                    chartViewData.getTotal(),
                                    chartViewData.getPureProfit(),
                                    list);

                        }
                    }
                });


    }
}
