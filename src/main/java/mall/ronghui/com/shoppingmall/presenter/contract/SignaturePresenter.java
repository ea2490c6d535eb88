/*
 * Presenter contract taking the same transaction fields, with the Context supplied by the
 * presenter.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

public interface SignaturePresenter {
    void onUploadInfo(String amount, String bankCardNo, String track2Data, String track3Data, String icRelatedData, String pointOfserviceEntryModel, String pin);
}
