package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface MerchantDetailContract {
    /*商户信息*/
    interface RequestListener{
        void onSuccess(String code, String message, String detailInfo, String ewmCode);
        void onDestroy();
        void onFailure();
    }
    void Request(String orderId, Context context,RequestListener list);
}
