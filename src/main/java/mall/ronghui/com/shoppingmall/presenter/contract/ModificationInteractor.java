package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface ModificationInteractor {
    interface OnModificationListener {
        void onSuccess();
    }

    void Midification(String pwdNew, String newPwd, Context context, OnModificationListener listener);
}
