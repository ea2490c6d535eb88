/*
 * Contract for uploading a transaction: amount, card number, track 2 and 3 data, IC data, entry
 * mode and PIN. The result comes back through SignatureInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.SignatureInteractorImpl;

public interface SignatureInteractor {
    void onUploadInfo(Context context, String amount, String bankCardNo, String track2Data, String track3Data, String icRelatedData, String pointOfserviceEntryModel, String pin, SignatureInteractorImpl.OnUpLoadListener listener);
}
