/*
 * Presenter for the earnings detail screen. onRequestList and onRequestChart pass type and time to
 * DetailContractImpl, with this object as the listener. The two success callbacks forward the
 * results to DetailView. Both failure callbacks are empty, so an error produces no call on the
 * view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;
import mall.ronghui.com.shoppingmall.presenter.contract.DetailContract;
import mall.ronghui.com.shoppingmall.presenter.contract.DetailPresenter;
import mall.ronghui.com.shoppingmall.ui.view.DetailView;

public class DetailPresenterImpl implements DetailPresenter,
            DetailContract.RequestChartListener,DetailContract.RequestListener{


        private DetailView mView;
        private Context mContext;
        private DetailContract mDetailContract;
        public DetailPresenterImpl(Context context ,DetailView view){
            mView = view;
            mContext=context;
            mDetailContract=new DetailContractImpl();
        }


        /**
         * The parameter names differ from the response fields: amount carries the fee, number the
         * total count, extend_profit the total and company_profit the pure profit, as mapped in
         * DetailContractImpl.
         */
        @Override
        public void onSuccessFul(String respCode, String respDesc, String amount, String number, String extend_profit, String company_profit, ArrayList<ChartViewBean> mList) {
            mView.ObtainEarningsChartData(respCode,respDesc,amount,number,extend_profit,company_profit,mList);
        }

        @Override
        public void onFail() {

        }

        @Override
        public void onSuccess(String respCode, String respDesc, ArrayList<TransactDetailBean> list) {
            mView.ObtainEarningsDetail(respCode, respDesc, list);
            // Only the list request hides the progress; the chart callback leaves it alone.
            mView.hideProgress();
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onRequestList(String type, String time) {
            // The contract takes time before type, the reverse of this method's parameter order.
            mDetailContract.RequestDataList(time,type,mContext,this);
        }

        @Override
        public void onRequestChart(String type, String time) {
            // The same argument swap applies here as for the list request.
            mDetailContract.RequestChartDetail(time,type,mContext,this);
        }
    }
