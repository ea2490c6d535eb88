/*
 * Interface for a card-list screen: implementers receive a list of CardListBean with a status and
 * message, along with hooks for progress, the empty state and opening a URL.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;

/**
 * 申请信用卡的view层
 */
public interface ApplyCardView {
    void BankList(ArrayList<CardListBean> beans, String status, String msg);

    void showEmptyView();

    void showProgress();

    void hideProgress();

    void navigateToWeb(String url);
}
