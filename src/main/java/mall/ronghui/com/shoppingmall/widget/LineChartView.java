/*
 * Draws an amount line chart: a gray horizontal axis, a red polyline through one point per entry,
 * each value with two decimals above its point, and a date label under the axis. Data arrives
 * through setTimeArray and setDataValues and is read only in onDraw, which plots the first n
 * entries, n being the shorter array's length. The vertical scale runs from the smaller of zero
 * and the lowest value to the larger of zero and the highest value.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 收益折线图：横轴为日期（"n日" / "n月"），纵轴为金额(元)
 */
public class LineChartView extends View {
    private Paint linePaint;//折线画笔
    private Paint pointPaint;//圆点画笔
    private Paint axisPaint;//横轴画笔
    private Paint labelPaint;//横轴文字画笔
    private Paint valuePaint;//金额文字画笔

    private int lineColor = Color.parseColor("#E84C3D");
    private int axisColor = Color.parseColor("#DDDDDD");
    private int textColor = Color.parseColor("#999999");

    /**
     * Pixels per dp, read once in init; every size in this class is a dp count multiplied by it.
     */
    private float density;

    private int[] timeArray;//横轴日期
    private int type;//0为今天（最后一项显示"今日"），1为其他
    private String unit = "";
    private double[] dataValues;//金额

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(lineColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(lineColor);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(density);
        axisPaint.setColor(axisColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(11 * density);
        valuePaint.setColor(lineColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param x    横轴日期数字
     * @param type 0为今天，1为其他
     * @param unit 单位（"日" / "月"）
     */
    public void setTimeArray(int[] x, int type, String unit) {
        this.timeArray = x;
        this.type = type;
        this.unit = unit;
    }

    /**
     * Neither setter redraws; values appear on the next onDraw, and arrays are kept by reference,
     * so later changes to them also show on the next draw.
     */
    public void setDataValues(double[] values) {
        this.dataValues = values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the axis, until both arrays are set and at least one pair
        // exists.
        if (timeArray == null || dataValues == null) {
            return;
        }
        int count = Math.min(timeArray.length, dataValues.length);
        if (count == 0) {
            return;
        }

        // Plot box: 30 dp in from each side and 24 dp below the top padding; the axis sits 24 dp
        // above the bottom padding, leaving room for labels, and the lowest point is plotted 8 dp
        // above the axis.
        float left = getPaddingLeft() + 30 * density;
        float right = getWidth() - getPaddingRight() - 30 * density;
        float top = getPaddingTop() + 24 * density;
        float axisY = getHeight() - getPaddingBottom() - 24 * density;
        float bottom = axisY - 8 * density;

        //横轴
        canvas.drawLine(getPaddingLeft(), axisY, getWidth() - getPaddingRight(), axisY, axisPaint);

        // Both bounds start at zero, so zero is always inside the range: values 5, 10, 15 give a
        // range of 0 to 15, not 5 to 15.
        double max = 0;
        double min = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, dataValues[i]);
            min = Math.min(min, dataValues[i]);
        }
        double range = max - min;

        float[] xs = new float[count];
        float[] ys = new float[count];
        // Points are spaced evenly from left to right; a single point has no step and is centered
        // instead.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            xs[i] = count > 1 ? left + step * i : (left + right) / 2;
            // Values map linearly from min at bottom to max at top: 5 in a 0 to 15 range sits a
            // third of (bottom - top) above bottom. A zero range, as when every value is 0, puts
            // all points on bottom and avoids dividing by zero.
            ys[i] = range == 0 ? bottom : (float) (bottom - (dataValues[i] - min) / range * (bottom - top));
        }

        //折线
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        canvas.drawPath(path, linePaint);

        float labelY = axisY + 18 * density;
        // Dots and texts are drawn after the path, so each dot covers a joint of the line.
        for (int i = 0; i < count; i++) {
            //圆点
            canvas.drawCircle(xs[i], ys[i], 3.5f * density, pointPaint);
            //金额
            canvas.drawText(String.format(Locale.getDefault(), "%.2f", dataValues[i]), xs[i], ys[i] - 8 * density, valuePaint);
            //日期
            String label;
            // With type 0 the last entry gets the today label; every other label is the number
            // followed by unit, e.g. 5 with unit "日" gives "5日".
            if (type == 0 && i == count - 1) {
                label = "今日";
            } else {
                label = timeArray[i] + unit;
            }
            canvas.drawText(label, xs[i], labelY, labelPaint);
        }
    }
}
