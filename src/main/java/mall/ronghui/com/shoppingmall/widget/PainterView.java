/*
 * A signature pad: touch gestures become Path strokes held in a list, onDraw paints every stroke
 * with one round-capped black paint, and creatBitmap replays the same strokes onto a new bitmap. A
 * flag records whether any gesture got past its first touch, and clear empties the strokes and
 * resets that flag.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板
 */
public class PainterView extends View {
    private Paint mPaint;//签名画笔
    private List<Path> mPaths = new ArrayList<>();//已完成的笔画
    private Path mCurrentPath;//正在绘制的笔画
    private float mLastX, mLastY;
    private boolean isTouched = false;//是否已签名

    public PainterView(Context context) {
        super(context);
        init();
    }

    public PainterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PainterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //底部弹窗不拦截签名手势
                getParent().requestDisallowInterceptTouchEvent(true);
                // The stroke joins the list at once, so it is drawn live while the finger moves.
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                mPaths.add(mCurrentPath);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    // Smooths the stroke: the previous touch point is the curve's control point
                    // and the midpoint to the new point is its end, so each segment stops halfway,
                    // e.g. from last (0,0) toward (10,0) it curves to (5,0).
                    mCurrentPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    isTouched = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Finishes at the exact lift point; even a tap with no move counts as signed.
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                    mCurrentPath = null;
                    isTouched = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke stays in the list with what it drew so far; only the
                // reference is dropped, so further moves are ignored until the next down.
                mCurrentPath = null;
                break;
        }
        invalidate();
        // Returning true claims the gesture, so its moves and lift keep arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * @return 是否已签名
     */
    public boolean getTouched() {
        return isTouched;
    }

    /**
     * 生成签名图片
     */
    public Bitmap creatBitmap() {
        // The bitmap matches the view's current size, so this must run after layout, since a zero
        // width or height makes createBitmap throw; only the strokes are drawn, with no background
        // fill.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        return bitmap;
    }

    /**
     * 清除签名
     */
    public void clear() {
        mPaths.clear();
        mCurrentPath = null;
        isTouched = false;
        invalidate();
    }
}
