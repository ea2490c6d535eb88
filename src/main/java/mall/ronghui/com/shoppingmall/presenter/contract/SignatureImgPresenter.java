/*
 * Presenter contract for submitting an image file with its refetno value.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import java.io.File;

public interface SignatureImgPresenter {
    void submitImg(String refetno, File file);
}
