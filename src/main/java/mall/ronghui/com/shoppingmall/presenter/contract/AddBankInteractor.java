package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface AddBankInteractor {
    interface OnAddBankListener {
        void onSuccess(String respCode, String respDesc);
    }

    void Addbank(String cardNumber, String account, String bankName, String cardType, Context context, OnAddBankListener listener);
}
