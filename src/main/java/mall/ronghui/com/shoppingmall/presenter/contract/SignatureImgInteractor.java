/*
 * Contract for uploading an image file together with a refetno value, with the result returned
 * through SignatureImgInteractorImpl's listener.
 */
package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import java.io.File;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.SignatureImgInteractorImpl;

public interface SignatureImgInteractor {
    void submitImg(Context context, String refetno, File file, SignatureImgInteractorImpl.OnSubmitListener listener);
}
