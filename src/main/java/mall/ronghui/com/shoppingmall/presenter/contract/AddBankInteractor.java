/*
 * Contract for adding a bank card, reporting the server's respCode and respDesc to
 * OnAddBankListener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface AddBankInteractor {
    interface OnAddBankListener {
        void onSuccess(String respCode, String respDesc);
    }

    void Addbank(String bankcard, String name, String IdCard, String phoneNo, Context context, OnAddBankListener listener);
}
