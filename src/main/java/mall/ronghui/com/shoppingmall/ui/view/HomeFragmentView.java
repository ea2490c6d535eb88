/*
 * Interface for a home screen. It receives three balance strings, a BannerBean list with a status
 * and message, and two error outputs, one shown as a prompt and one as a toast. It also has hooks
 * to show and hide progress.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.BannerBean;

public interface HomeFragmentView {
    void setMerchantsMoneyTv(String total, String merchantsMoney, String cardFeeBalance);

    void showProgress();

    void hideProgress();

    void showErrorPrompt(String errorPrompt);

    void showErrorToast(String message);

    void ObtainBannerInfo(String success, String msg, ArrayList<BannerBean> bean);
}
