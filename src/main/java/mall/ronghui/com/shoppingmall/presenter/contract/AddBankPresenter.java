/*
 * Presenter contract for adding a bank card and releasing its view.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface AddBankPresenter {
    void addBankCard(String bankCardNo, String name, String IdCard, String phoneNumber, Context context);

    void onDestory();
}
