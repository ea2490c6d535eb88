package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface AddBankPresenter {
    void addBankCard(String accountName, String idCard, String bankName, String bankCard, Context context);

    void onDestory();
}
