package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;

public interface ApplyCardInteractor {
    interface OnLoadBankList{
        void onSuccess(ArrayList<CardListBean> bankList,String code,String message);
    }
    interface OnLoadApply{
        void onSuccess(String code);
    }
    void LoadBankList(Context context,OnLoadBankList list);

    void Apply(String name,String idCard,String phone,String cardType,Context context,OnLoadApply info);
}
