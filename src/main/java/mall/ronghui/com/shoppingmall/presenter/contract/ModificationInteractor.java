/*
 * Contract for changing a password from the original one to a new one, with a callback on success.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface ModificationInteractor {
    interface OnModificationListener {
        void onSuccess();
    }

    void Midification(String originalPsw, String newPassword, Context context, OnModificationListener listener);
}
