/*
 * Styles an MPAndroidChart LineChart and turns lists of MonthlyDetailBean into chart data and
 * labels. The constructor styles the chart once: white background, left axis only, legend hidden,
 * x labels at the bottom. getDataSet builds one LineDataSet with one entry per bean, using the
 * list index as the x position, and getXAxisValues builds one label per bean from its local date.
 * Both should get the same list in the same order so that label i lines up with point i.
 */
package mall.ronghui.com.shoppingmall.model.bean;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class LineChartDouble {

    public LineChartDouble(LineChart mLineChart) {


        mLineChart.setDescription("");//数据描述的字符串
        mLineChart.setBackgroundColor(Color.WHITE);//设置背景色
        mLineChart.animateY(1000);//设置动画
        mLineChart.setDrawBorders(true);//是否在折线图上添加边框
        mLineChart.setTouchEnabled(true);//设置是否可以触摸
        mLineChart.setDragEnabled(true);//是否可以拖拽
        mLineChart.setScaleEnabled(true);//是否可以缩放
        mLineChart.setGridBackgroundColor(Color.WHITE);//设置区域的网格背景颜色
        mLineChart.setBorderWidth(0);
        mLineChart.setBorderColor(0xfff5f5f5);//边框颜色
        mLineChart.setPinchZoom(false);//设置X,Y轴是否可以一起缩放
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setEnabled(true);//设置Y轴是否可用


        Legend mLegend = mLineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);//设置关于类型
        mLegend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);  //显示的位置
        mLegend.setFormSize(4);//格式尺寸
        mLegend.setEnabled(false);//是否隐藏标签


        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示位置
        xAxis.setAxisLineColor(0xfff5f5f5);//设置轴线的颜色
        xAxis.setSpaceBetweenLabels(2);

        xAxis.setGridColor(0xfff5f5f5);//网格颜色；
        xAxis.setTextColor(0xff666666);


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setAxisLineColor(0xfff5f5f5);
        leftAxis.setGridColor(0xfff5f5f5);//设置网格线的颜色
        leftAxis.setTextColor(0xff666666);
        // Leaves 20 percent of the axis range empty above the highest value, so the top point
        // isn't drawn against the border.
        leftAxis.setSpaceTop(20f);

        // Redraws the chart so the styling above takes effect right away.
        mLineChart.invalidate();

    }

    /**
     * 获取数据
     *
     * @param mLineChart
     * @param amountHours
     * @return
     */
    public ArrayList<LineDataSet> getDataSet(LineChart mLineChart, ArrayList<MonthlyDetailBean> amountHours, boolean isShow, String fillColor) {
        // y轴的数据集合
        ArrayList<Entry> yValueses = new ArrayList<Entry>();
        // Each bean's amount becomes the y value at index i; for example, amounts 5.0 and 8.0 give
        // entries (5.0, 0) and (8.0, 1), and an empty list gives a data set with no entries.
        for (int i = 0; i < amountHours.size(); i++) {
            float val = (float) amountHours.get(i).getAmount();
            Entry entrySetA = new Entry(val, i);
            yValueses.add(entrySetA);
        }
        LineDataSet lineDataSetAmountSet = new LineDataSet(yValueses, "数据注解");
        // Turns touch off and overrides the constructor's setting, so a chart fed through this
        // method can't be dragged or zoomed.
        mLineChart.setTouchEnabled(false);
        lineDataSetAmountSet.setColor(Color.parseColor("#45A2FF"));//折线颜色
        // Left axis labels are drawn white on the white background set in the constructor, which
        // hides them while the axis itself stays enabled.
        mLineChart.getAxisLeft().setTextColor(Color.WHITE);
        lineDataSetAmountSet.setCircleColor(Color.parseColor("#45A2FF"));//曲线的点的颜色
        lineDataSetAmountSet.setCircleSize(3);//曲线的点的大小
        lineDataSetAmountSet.setCircleColorHole(Color.parseColor("#ffffff"));//曲线的点的圈的颜色
        lineDataSetAmountSet.setDrawFilled(isShow);//是否填充颜色
        // fillColor must be a string that Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException, even when isShow is false and no fill is drawn.
        lineDataSetAmountSet.setFillColor(Color.parseColor(fillColor));//设置填充颜色
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSetAmountSet);
        // The returned list always holds exactly one data set.
        return lineDataSets;
    }


    /**
     * 获取x轴
     *
     * @param list
     * @return
     */
    public ArrayList<String> getXAxisValues(ArrayList<MonthlyDetailBean> list) {
        ArrayList<String> xAxis = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            // Each label is the bean's local date followed by the month character, so label i
            // matches entry i from getDataSet.
            xAxis.add(list.get(i).getLocalDate() + "月");
        }
        return xAxis;
    }

}
