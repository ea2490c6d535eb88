package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface PaySelectModel {
    interface OnPaySelectFinishedListener{
        void onSuccess(String code, String message, String orderId, String amount, String data,String rxxFatherOrderdNo);
    }
    void loadWeChatPay(String orderId, String amount, OnPaySelectFinishedListener listener, Context context, String product);
}
