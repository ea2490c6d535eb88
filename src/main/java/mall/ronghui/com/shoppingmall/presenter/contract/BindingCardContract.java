package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * 绑卡
 */

public interface BindingCardContract {
    interface OnRequestListener{
        void onSuccess(String code,String message);
        void onFail();
    }

    void requestBinding(String name,String idCard,String phone,String creditCode,String cvv,String dateMonth,Context context,OnRequestListener listener);
}
