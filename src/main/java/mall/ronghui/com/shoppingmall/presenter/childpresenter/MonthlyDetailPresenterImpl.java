/*
 * Presenter for the monthly detail screen. It forwards date loads and email exports to
 * MonthlyDetailInteractorImpl and acts as the listener for both. It passes the results on to the
 * view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailPresenter;
import mall.ronghui.com.shoppingmall.ui.view.MonthlyDetailView;

/**
 * 详情界面数据交互
 */
public class MonthlyDetailPresenterImpl implements MonthlyDetailPresenter, MonthlyDetailInteractorImpl.OnLoadDataListener ,MonthlyDetailInteractorImpl.OnExportListener{
    private Context mContext;
    private MonthlyDetailView mView;
    private MonthlyDetailInteractor mDetailInteractor;
    public MonthlyDetailPresenterImpl(Context context,MonthlyDetailView monthlyDetailView ){
        this.mContext=context;
        this.mView=monthlyDetailView;
        mDetailInteractor =new MonthlyDetailInteractorImpl();
    }

    @Override
    public void onSuccess(String respCode, String respDesc, ArrayList<ChartViewBean> list, String amount, String account, String earnings, String poundage) {
        // The view gets the four totals before the chart list, which is a different order from the
        // one it arrives in.
        mView.resultData(respCode,respDesc,amount,account,earnings,poundage,list);
    }

    @Override
    public void onFailure(String msg) {
        // Load and export failures both end in the same view message.
        mView.showLoadFailMsg();
    }

    @Override
    public void onFail() {
    }

    @Override
    public void LoadData(String time) {
        // The interactor shows its own dialog, so the view is not told to show progress here.
        mDetailInteractor.LoadData(mContext,time,this);
    }

    @Override
    public void exportReport(String time, String email) {
        mDetailInteractor.exportReport(mContext,time,email,this);
    }

    @Override
    public void onSuccessFul(String code, String msg) {
        // respCode and respDesc go to the view unchanged, and the view decides whether the export
        // succeeded.
        mView.exportReport(code,msg);
    }

    @Override
    public void onFilured(String msg,Exception e) {
        mView.showLoadFailMsg();
    }
}
