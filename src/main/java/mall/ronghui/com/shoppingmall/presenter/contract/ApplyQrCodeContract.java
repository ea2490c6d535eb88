package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyQrCodeContractImpl;

/**
 * 二维码申请
 */
public interface ApplyQrCodeContract {
    /**加载数据
     * @param type 类型
     * @param context 上下文
     * @param list 回调
     */
    void loadDataList(Context context,String type, ApplyQrCodeContractImpl.OnLoadDataListListener list);

}
