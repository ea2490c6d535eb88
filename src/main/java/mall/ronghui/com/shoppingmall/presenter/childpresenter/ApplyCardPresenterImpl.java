/*
 * Presenter for the card application screen. It relays view actions to ApplyCardInteractorImpl
 * and, as listener for both interactor calls, pushes results back to the view; the two onSuccess
 * overloads are told apart by their parameters.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCardInteractor;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ApplyCardView;

public class ApplyCardPresenterImpl implements ApplyCardPresenter,ApplyCardInteractor.OnLoadApply,ApplyCardInteractor.OnLoadBankList {
    private Context mContext;
    private ApplyCardView mView;
    private ApplyCardInteractor mInteractor;
    public  ApplyCardPresenterImpl(Context ctx,ApplyCardView view){
        this.mContext=ctx;
        this.mView=view;
        this.mInteractor=new ApplyCardInteractorImpl();
    }
    @Override
    public void onSuccess(String url) {
        // A URL that arrives after onDestroy is dropped, because mView is null by then.
        if(mView!=null){
            mView.navigateToWeb(url);
        }
    }

    /***
     *获取银行列表
     * @param list
     * @param respCode
     * @param respDesc
     * */
    @Override
    public void onSuccess(ArrayList<CardListBean> list, String respCode, String respDesc) {
        if(mView==null){
            return;
        }
        // The list is handed over first, then the progress started in LoadBankList is hidden, and
        // the empty view is shown only for a zero-size list.
        mView.BankList(list,respCode,respDesc);
        mView.hideProgress();
        if(list.size()==0){
            mView.showEmptyView();
        }
    }

    /**
     * 加载数据
     * */
    @Override
    public void LoadBankList() {
       if(mView!=null){
           mView.showProgress();
           // The request starts only while a view is attached; after onDestroy nothing is sent.
           mInteractor.LoadBankList(mContext,this);
       }
    }

    /**
     * 开卡申请
     *
     * */
    @Override
    public void ApplyCard(String phoneNumber, String realName, String idNumber, String id) {
       if(mView!=null){
           mInteractor.Apply(phoneNumber,realName,idNumber,id,mContext,this);
       }
    }

    @Override
    public void onDestroy() {
        mView=null;
    }
}
