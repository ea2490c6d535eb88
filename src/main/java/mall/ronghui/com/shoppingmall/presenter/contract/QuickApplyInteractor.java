package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface QuickApplyInteractor {
    interface OnLoadQuickPay {
        void onSuccess(String resp, String appsecret, String timestamp, String orderid);
    }

    void Payment(String money, String realm, Context context, OnLoadQuickPay listerner);
}
