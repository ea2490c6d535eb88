/*
 * Connects ApplyQrCodeView to ApplyQrCodeContractImpl. loadDataList starts the request with this
 * presenter as the listener, and the callbacks pass the channel list or a failure straight to the
 * view.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.T1ResultBean;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyQrCodeContract;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyQrCodePresenter;
import mall.ronghui.com.shoppingmall.ui.view.ApplyQrCodeView;

/**
 * 可开通的业务列表
 * */
public class ApplyQrCodePresenterImpl implements ApplyQrCodePresenter,ApplyQrCodeContractImpl.OnLoadDataListListener{
    private Context mContext;
    private ApplyQrCodeView mQrCodeView;
    private ApplyQrCodeContract mApplyQrCodeContract;
   public ApplyQrCodePresenterImpl(Context mContext,ApplyQrCodeView applyQrCodeView){
       this.mContext=mContext;
       this.mQrCodeView=applyQrCodeView;
       mApplyQrCodeContract=new ApplyQrCodeContractImpl();
    }

    @Override
    public void loadDataList(String type) {
       mApplyQrCodeContract.loadDataList(mContext,type,this);
    }

    @Override
    public void onSuccess(ArrayList<T1ResultBean> list,String respCode,String respDesc) {
       // The view gets respCode and respDesc along with the list, because this presenter does not
       // check the code itself.
       mQrCodeView.setData(list,respCode,respDesc);
    }

    @Override
    public void onFail() {
       // Called only for network errors; a reply that fails to parse reaches neither method.
       mQrCodeView.showLoadFailMsg();
    }
}
