package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.BasicMsgInteractorImpl;

public interface BasicMsgInteractor {
    void LoadBasicMsg(String merchants_name, String name, String idNumber, String bankSubbranch,
                      String bankCardNo, String phone, String state, String city, String county,
                      String address, String bankProv, String bankCity, String house_number,
                      Context context, BasicMsgInteractorImpl.OnLoadDataListener listener);
}
