/*
 * View-side calls for the repayment card list. Unlike the contract, they take no Context or
 * listener, and SettingDate takes cardNo before date.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

/**
 * 还款计划Fragment与Presenter通过本类的公共方法进行联系
 */
public interface RepaymentCardPresenter {

    void onRequestList();

    void RemoveCardResult(String cardNo);

    void SettingDate(String cardNo,String date);

}
