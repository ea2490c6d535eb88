/*
 * Presenter for the QR code pay view. requestData forwards a trade type to ApplyCodeContractImpl,
 * and the listener callbacks hand the reply to the view or show a network error toast.
 */
package mall.ronghui.com.shoppingmall.presenter.childpresenter;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCodeContract;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCodePresenter;
import mall.ronghui.com.shoppingmall.ui.view.QrCodePayView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

public class ApplyCodePresenterImpl implements ApplyCodePresenter,ApplyCodeContract.OnRequestListener{
    private Context mContext;
    private QrCodePayView mView;
    private ApplyCodeContract mInteractor;
    public ApplyCodePresenterImpl(Context mContext,QrCodePayView view){
        this.mContext=mContext;
        this.mView=view;
        mInteractor=new ApplyCodeContractImpl();
    }

    @Override
    public void onSuccess(String respCode,String respDesc,String type) {
        // The view is called directly, with the type that came back from the contract, so the view
        // can match each reply to its request.
        mView.ObtainQrCode(respCode,respDesc,type);
    }

    @Override
    public void onFail() {
        EventUtil.showToast(mContext,"网络错误,请重试");
    }

    @Override
    public void requestData(String Type) {
        mInteractor.requestData(Type,mContext,this);
    }
}
