/*
 * A LinearLayout with no added behavior; only the code and XML-inflation constructors are
 * declared, giving the container its own type.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 保存二维码图片的容器布局
 */
public class QrCodeViewLayout extends LinearLayout {
    public QrCodeViewLayout(Context context) {
        super(context);
    }

    public QrCodeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
