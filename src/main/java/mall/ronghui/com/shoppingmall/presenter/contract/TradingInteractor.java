package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

/**
 * P层将用户输入的金额和银行卡ID传递至M层
 * 在 M 层中进行Api数据处理
 * 再将处理结果返回给 P 层
 * 由 P 层展示到 V 上
 */
public interface TradingInteractor {
    interface OnTradingListener{
        void onSuccess(String respCode, String respDesc, String prompting, String merchantNo, String orderNumber);
        void Failure(String respDesc);
    }

    void Trading(String amount, String bankCardNo, String phoneNumber, Context context,OnTradingListener listener);
}
