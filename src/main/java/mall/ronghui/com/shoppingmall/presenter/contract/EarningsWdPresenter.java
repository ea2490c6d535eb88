package mall.ronghui.com.shoppingmall.presenter.contract;

import android.content.Context;

public interface EarningsWdPresenter {
    void LoadDataResult(String begin, String end, Context context);
}
