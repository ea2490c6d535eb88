/*
 * Draws a ring chart with the amount text centred inside it, as coloured stroke arcs laid end to
 * end around a circle. setData checks and stores the values, colours and amount, totals the values
 * into sum, measures both centre strings and calls invalidate. onSizeChanged places the centre and
 * the arc rectangle, and onDraw draws only after setData has stored both arrays.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import mall.ronghui.com.shoppingmall.R;

public class PieChartView extends View {
    private String mCenterTitle = "当前收益(元)";
    private Rect centerTextBound = new Rect();
    private Rect centerTitleBound = new Rect();
    private Paint mArcPaint;//画圆弧所使用的画笔
    private RectF rectF;//圆弧所在矩形
    private Paint horLinePaint; //横线画笔
    private Paint centerTextPaint;//中心金额文字画笔
    private Paint centerTitlePaint;// 当前收益(元)文字画笔
    private Paint dataPaint;//圆形区域下方数据画笔

    /**
     * Defaults, replaced in the three-argument constructor by the matching PieView attributes when
     * the layout sets them.
     */
    private float dataTextSize = 70;//底部数据文字大小
    private int dataTextColor = Color.BLACK;//底部数据文字颜色

    private int horLineColor = Color.GRAY; //横线颜色
    private float circleWidth = 50;//圆弧宽度

    private String amount;

    /**
     * Total of numbers, recomputed on each accepted setData, used to turn each value into its
     * fraction of the ring.
     */
    private float sum;
    //扇形比例
    private float[] numbers;
    //扇形颜色
    private int[] colors;

    //圆心
    private int centerX, centerY;

    public PieChartView(Context context) {
        super(context);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init so the paints pick up the styled text size, colour and
     * stroke width; the one-argument constructor keeps the defaults.
     */
    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieView);
        dataTextSize = typedArray.getDimension(R.styleable.PieView_pv2DataTextSize, dataTextSize);
        circleWidth = typedArray.getDimension(R.styleable.PieView_pv5CircleWidth, circleWidth);
        dataTextColor = typedArray.getColor(R.styleable.PieView_pv4DataTextColor, dataTextColor);
        typedArray.recycle();
        init();
    }

    private void init() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeWidth(circleWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);

        horLinePaint = new Paint();
        horLinePaint.setStrokeWidth(3);
        horLinePaint.setAntiAlias(true);
        horLinePaint.setColor(horLineColor);

        centerTextPaint = new Paint();
        centerTextPaint.setTextSize(70);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(Color.BLACK);

        centerTitlePaint = new Paint();
        centerTitlePaint.setTextSize(45);
        centerTitlePaint.setAntiAlias(true);
        centerTitlePaint.setColor(Color.BLACK);

        dataPaint = new Paint();
        dataPaint.setTextSize(dataTextSize);
        dataPaint.setAntiAlias(true);
        dataPaint.setColor(dataTextColor);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Example: a 500x400 view gives centre (250,200) and radius 160, so the rectangle runs
        // from (90,40) to (410,360); the stroke is centred on it, reaching circleWidth/2 inside
        // and outside.
        float radius = (float) (Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.5);
        rectF = new RectF(centerX - radius, centerY - radius, centerX + radius,
                centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(numbers != null && colors != null) {
            calculateAndDraw(canvas);
        }
    }

    /**
     * Angles start at 0 and grow clockwise, each arc beginning where the previous one ended.
     */
    private void calculateAndDraw(Canvas canvas) {
        if (numbers == null || numbers.length == 0) {
        } else {
            int currentStartAngle = 0;
            for (int i = 0; i < numbers.length; i++) {
                float percentage = numbers[i] / sum;

                float sweepAngle;
                // The last slice takes whatever is left of 360, which absorbs the rounding of
                // earlier slices; e.g. {1,1,2} (sum 4) gives 90, 90, then 360-180=180.
                if(i == numbers.length -1) {
                    sweepAngle = 360 - currentStartAngle;
                } else {
                    sweepAngle = (float) Math.ceil(360 * percentage);//非最后一个，去向上取整
                }
                drawArc(canvas,currentStartAngle, sweepAngle, colors[i]);
                // The compound assignment narrows the float back to int; sweeps from ceil are
                // whole numbers.
                currentStartAngle += sweepAngle;
                if (numbers[i] <= 0) continue;//等于0时不需要画

                float angle = currentStartAngle + 90 - sweepAngle / 2;//90度是因为我们起始点在圆的最上边，需要顺移90度，得到数据显示的角度
            }

            // 需要在圆心位置显示总金额
            if(centerTextBound != null && centerTextPaint != null) {
                // Centred horizontally with the bounds measured in setData; centerY is the text
                // baseline.
                canvas.drawText(amount, centerX - centerTextBound.width() / 2, centerY , centerTextPaint);
            }

            // 显示当前收益(元)
            if(centerTitleBound != null && centerTitlePaint != null) {
                // Baseline sits one title-height below the centre, placing the title under the
                // amount.
                canvas.drawText(mCenterTitle, centerX - centerTitleBound.width() / 2, centerY + centerTitleBound.height(), centerTitlePaint);
            }

        }
    }

    private void drawArc(Canvas canvas, float startAngle, float sweepAngle, int color) {
        if (mArcPaint == null) return;
        mArcPaint.setColor(color);
        // Non-zero arcs get half a degree extra so each overlaps the start of the next; zero-sized
        // slices stay empty.
        if (sweepAngle != 0) {
            // 每段圆弧多画0.5°
            sweepAngle = (float) (sweepAngle + 0.5);
        }

        canvas.drawArc(rectF, startAngle, sweepAngle, false, mArcPaint);
    }

    /**
     * Any failed check returns silently and keeps earlier data: null or empty arrays, arrays of
     * different lengths, or an empty amount.
     */
    public void setData(float[] numbers,int[] colors,String amount) {
        if (numbers == null || numbers.length == 0) return;
        if (colors == null || colors.length == 0) return;

        boolean isLegal = numbers.length == colors.length;
        if(!isLegal) {
            return;
        }
        if(TextUtils.isEmpty(amount)) {
            return;
        }
        this.numbers = numbers;
        this.colors = colors;
        this.amount = amount;

        sum = 0;

        for(int i = 0; i < this.numbers.length; i++) {
            sum += numbers[i];
        }

        if(centerTextPaint != null && centerTitlePaint != null) {
            // Bounds are measured here, not in onDraw, because they only change with the text.
            centerTextPaint.getTextBounds(amount, 0,amount.length(),centerTextBound);
            centerTitlePaint.getTextBounds(mCenterTitle, 0, mCenterTitle.length(), centerTitleBound);
        }
        invalidate();

    }

}
