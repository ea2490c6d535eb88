package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface DetermineInteractor {
    /*确认支付*/
    interface OnDetermineListener{
        void onSuccess(String code,String message);
        void Failure();
    }
    void Trading(String merchantNo, String orderNumber, String smsCode,Context context, OnDetermineListener list);
}
