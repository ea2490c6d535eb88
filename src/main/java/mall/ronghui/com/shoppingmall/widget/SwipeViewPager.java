/*
 * Declares only two constructors, so every paging and touch behavior comes unchanged from
 * UnScrollViewPager.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面由标签点击切换的ViewPager，手势滑动默认关闭（见UnScrollViewPager）
 */
public class SwipeViewPager extends UnScrollViewPager {
    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
