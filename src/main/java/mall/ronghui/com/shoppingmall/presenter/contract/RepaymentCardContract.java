/*
 * Declares the model-side calls for the repayment card list: loading the cards, removing one card
 * by its number, and setting a date on a card. Each call takes a Context and its own callback.
 * Every success callback returns a response code, a description and a CardItem list.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;

/**
 * 还款计划Fragment与Presenter通过本类的公共方法进行联系
 */
public interface RepaymentCardContract {

    interface RequestListener{

        void onSuccess(String respCode, String respDesc, ArrayList<CardItem> list);

        void onFailure();

    }

     void RequestDataList(Context context,RequestListener requestListener);

     /**
      * Only the card number says which card to remove.
      */
     void RemoveCardResult(String cardNo,Context context,RemoveCardListener removeCardListener);

     interface RemoveCardListener{
        void onSuccessFul(String respCode,String respDesc, ArrayList<CardItem> list);
        void onFail();
     }

     void SettingDateResult(String Date,String cardNo, Context context,SettingDateListener settingDateListener);
     interface SettingDateListener{
         void onSuccessResult(String respCode,String respDesc, ArrayList<CardItem> list);
         void onShowFail();
     }

}
