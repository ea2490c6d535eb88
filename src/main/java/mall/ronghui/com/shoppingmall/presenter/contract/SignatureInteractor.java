package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.SignatureInteractorImpl;

public interface SignatureInteractor {
    void onUploadInfo(Context context, String note, String type, String id, String accountName, String bankName, String cerNo, String phoneNo, SignatureInteractorImpl.OnUpLoadListener listener);
}
