/*
 * Draws one dot per ViewPager page, centred horizontally, with the current page's dot in a darker
 * colour. setViewPager moves the page listener and the adapter observer from any earlier pager to
 * the new one. It also reads the current item and triggers a fresh measure and draw. Selecting a
 * page changes the highlighted index. Adapter data changes re-measure the view, so its width
 * follows the page count.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager页面圆点指示器
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private Paint mPaint;
    private float mRadius;//圆点半径
    private float mSpace;//圆点间距
    private int mSelectedColor = Color.parseColor("#666666");
    private int mNormalColor = Color.parseColor("#CCCCCC");
    /**
     * Index of the highlighted dot. It comes from the pager and is not checked against the count.
     */
    private int mCurrent;

    /**
     * Runs on the adapter's notifyDataSetChanged. requestLayout is needed because the measured
     * width depends on the page count.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // A 3 dp radius and an 8 dp gap, converted to pixels once.
        mRadius = 3 * density;
        mSpace = 8 * density;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = viewPager;
        // The adapter is read only here, so call this after the pager's adapter is set; an adapter
        // set later is not seen.
        mAdapter = viewPager.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mViewPager.addOnPageChangeListener(this);
        mCurrent = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The wrapped width is all the diameters plus the gaps between them: 4 pages at density 2
        // give 4*12 + 3*16 = 96 px, plus padding.
        int width = (int) (count * mRadius * 2 + Math.max(0, count - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        // resolveSize respects the parent's EXACTLY and AT_MOST constraints.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With no adapter or no pages, nothing is drawn.
        if (count <= 0) {
            return;
        }
        float total = count * mRadius * 2 + (count - 1) * mSpace;
        // Centres the row in the full view width, without subtracting padding, then adds one
        // radius to get the first dot's centre.
        float startX = (getWidth() - total) / 2 + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? mSelectedColor : mNormalColor);
            canvas.drawCircle(startX + i * (mRadius * 2 + mSpace), cy, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selection only changes the colour, so a redraw is enough and no re-measure is needed.
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
