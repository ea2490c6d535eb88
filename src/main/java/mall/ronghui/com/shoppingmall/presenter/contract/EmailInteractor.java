/*
 * Declares one email submission taking Context first, then email, answering through a listener
 * type defined in EmailInteractorImpl.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.EmailInteractorImpl;

/**
 * 用户验证邮箱
 */
public interface EmailInteractor {


    void submitEmail(Context context,String email, EmailInteractorImpl.OnLoadDataListListener list);
}
