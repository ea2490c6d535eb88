/*
 * Activity that closes itself when the user drags or flings to the right starting near the left
 * screen edge. Every touch first goes through dispatchTouchEvent to a GestureDetector; onScroll
 * and onFling each call checkSwipe with their own minimum distance. checkSwipe finishes the
 * activity with a slide transition, at most once.
 */
package mall.ronghui.com.shoppingmall.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import mall.ronghui.com.shoppingmall.R;

/**
 * 可从屏幕左边缘向右滑动关闭的 Activity
 */
public class SwipeBackActivity extends BaseActivity {

    /**
     * Edge width in dp, converted with the display density in checkSwipe; at density 3 a drag must
     * start at x ≤ 120 px.
     */
    private static final int EDGE_DP = 40;

    private GestureDetector mGestureDetector;

    /**
     * Set on the first accepted swipe, so later scroll or fling events do not call finish again.
     */
    private boolean mSwipeFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float density = getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // A drag must cover a third of the current screen width; for 1080 px that is 360
                // px.
                return checkSwipe(e1, e2, width / 3f, density);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling needs a rightward velocity above 1000 dp per second but only 60 dp of
                // distance; at density 2 that means more than 2000 px/s and at least 120 px.
                return velocityX > 1000 * density && checkSwipe(e1, e2, 60 * density, density);
            }
        });
    }

    private boolean checkSwipe(MotionEvent e1, MotionEvent e2, float minDistance, float density) {
        // Either event can be null when the detector did not see the matching down event.
        if (e1 == null || e2 == null || mSwipeFinished) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = Math.abs(e2.getY() - e1.getY());
        // Example at density 2: start x = 50 (≤ 80), dx = 400 and dy = 100 pass, because 400 ≥
        // minDistance and 400 > 200.
        if (e1.getX() <= EDGE_DP * density && dx >= minDistance && dx > 2 * dy) {
            mSwipeFinished = true;
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            // The detector's result is ignored, so every touch still reaches the normal view
            // dispatch.
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
