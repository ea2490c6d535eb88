/*
 * A ViewPager whose swipe paging can be switched off; it starts locked because isScrollable is
 * false until setScrollable(true) is called. When locked, both touch hooks refuse the gesture, so
 * the user cannot drag between pages.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

public class UnScrollViewPager extends ViewPager {
    private boolean isScrollable = false;
    private Context mContext;

    public UnScrollViewPager(Context context) {
        super(context);
        mContext = context;
        Scroller scroller = new Scroller(mContext);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.isScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollable) {
            return super.onTouchEvent(ev);
        } else {
            // When locked, the pager still passes the event to ViewPager but reports it unhandled.
            super.onTouchEvent(ev);
            return false;

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Never intercepting lets child views receive the touches, so a swipe is not turned
            // into a page drag.
            return false;
        }
    }
}
