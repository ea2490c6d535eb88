/*
 * Declares two requests: one loads a bank list and one applies with phone, name, id number and id.
 * Each answers through its own callback, and that callback has only a success case, so a failed
 * call has no method to report it.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;

public interface ApplyCardInteractor {
    interface OnLoadBankList{
        /**
         * The list arrives together with a response code and message.
         */
        void onSuccess(ArrayList<CardListBean> bankList,String code,String message);
    }
    interface OnLoadApply{
        void onSuccess(String url);
    }
    void LoadBankList(Context context,OnLoadBankList list);

    void Apply(String phoneNumber,String realName,String idNumber,String id,Context context,OnLoadApply info);
}
