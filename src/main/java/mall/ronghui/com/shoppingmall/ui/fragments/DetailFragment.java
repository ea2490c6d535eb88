/*
 * Shows one day's earnings: a header with totals and a line chart, above a pull-to-refresh list of
 * that day's transactions. initView sets the date strings to today, builds the header and calls
 * onRefresh. onRefresh asks DetailPresenter for the list (code B027) and the chart (code B028) for
 * the date Year+Month+Day, and the presenter answers through ObtainEarningsDetail and
 * ObtainEarningsChartData. Picking another day in the header's date picker overwrites the shared
 * Year, Month and Day fields and repeats both requests, so later pull-to-refreshes reload the
 * chosen day.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.DetailPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.DetailPresenter;
import mall.ronghui.com.shoppingmall.ui.activitys.MonthlyReportActivity;
import mall.ronghui.com.shoppingmall.ui.adapter.TransactDetailAdapter;
import mall.ronghui.com.shoppingmall.ui.view.DetailView;
import mall.ronghui.com.shoppingmall.utils.DateUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.LineChartView;
import mall.ronghui.com.shoppingmall.widget.WrapRecyclerView;

/**
 * describe 收益明细
 */
public class DetailFragment extends BaseFragment implements DetailView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are injected by ButterKnife.bind in onCreateView and are null until then.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.title_right_rl)
    RelativeLayout mTitleRightRl;
    @BindView(R.id.tv_setting)
    TextView mTvMsg;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.wrap_recycler)
    WrapRecyclerView mWrapRecycler;

    /**
     * Header views are assigned in addHeadView rather than bound by ButterKnife, because the
     * header is inflated on its own and added to the WrapRecycler.
     */
    private TextView amount_tv;
    private TextView account_tv;
    private TextView time_tv;
    private TextView earnings_tv;
    private TextView total_profit_tv;
    /**
     * Date parts of the query, kept as strings and joined as Year+Month+Day for both requests.
     * initView sets them from the calendar, and the picker callback replaces all three with its
     * own strings.
     */
    private String Day;
    private String Month;
    private String Year;
    /**
     * Captured once in initView. showSelectorTime reads it for the picker's end date, so the range
     * ends on the day the view was created, not the day the picker opens.
     */
    private Calendar calendar;
    private TransactDetailAdapter mDetailAdapter;
    private DetailPresenter mPresenter;
    private LineChartView mLineChart;
    /**
     * Holds 0 when the picked day equals calendar's day and 1 otherwise. It is passed to
     * setTimeArray on each chart redraw.
     */
    private int TYPE = 0;
    /**
     * Fixed at four chart points. ObtainEarningsChartData copies one entry per chart item into
     * these arrays, and slots past the list size keep their earlier values.
     */
    private int[] mDateArray = new int[4];
    private double[] mDataValues = new double[4];

    @Override
    protected int getLayout() {
        return R.layout.fragment_found_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come after the base inflation and before initView, because initView uses
        // the bound views right away.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mTvTitle.setText("明细");
        mTvMsg.setText("月报");
        // The presenter gets this fragment as its DetailView, so its responses arrive in the
        // Obtain methods below.
        mPresenter = new DetailPresenterImpl(mContext, this);
        Utils.setRefresh(mContext, mSwipeRefresh, mWrapRecycler);
        mSwipeRefresh.setOnRefreshListener(this);
        mDetailAdapter = new TransactDetailAdapter(mContext);
        mWrapRecycler.setAdapter(mDetailAdapter);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Year = "" + calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. For example, a Calendar.MONTH of 2 gives "3"
        // before addZeroForNum is applied with length 2.
        String months = "" + (calendar.get(Calendar.MONTH) + 1);
        Month = Utils.addZeroForNum(months, 2);
        String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        Day = Utils.addZeroForNum(day, 2);

        // The header is built before onRefresh because the chart callback writes to the header's
        // TextViews and chart. The date fields are set before the header because the header shows
        // them.
        addHeadView();
        onRefresh();
    }

    @OnClick(R.id.title_right_rl)
    public void onClick() {
        // The title bar's right button opens MonthlyReportActivity.
        startActivity(new Intent(getActivity(), MonthlyReportActivity.class));
    }

    @Override
    public void onRefresh() {
        // Both requests use the current Year, Month and Day fields, which the date picker may have
        // changed since initView.
        mPresenter.onRequestList("B027", Year + Month + Day);
        mPresenter.onRequestChart("B028", Year + Month + Day);
    }

    /**
     * 收益明细列表
     *
     * @param respCode 响应码
     * @param respDesc 响应信息
     * @param list     数据源
     */
    @Override
    public void ObtainEarningsDetail(String respCode, String respDesc, ArrayList<TransactDetailBean> list) {
        // Only "00" updates the list. An empty list is still passed to the adapter so old rows are
        // cleared, and the empty view is shown. "E016" goes to EventUtil.showLogOut with the
        // server message, and any other code becomes a toast.
        if ("00".equals(respCode)) {
            if (list.size() == 0) {
                mDetailAdapter.setItemLists(list);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mDetailAdapter.setItemLists(list);
                mEmptyView.setVisibility(View.GONE);
            }
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(getActivity(), mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * @param respCode       响应码
     * @param respDesc       响应信息
     * @param amount         总收益
     * @param number         总笔数
     * @param extend_profit  头部金额
     * @param company_profit 收益
     * @param list           数据源
     */
    @Override
    public void ObtainEarningsChartData(String respCode, String respDesc, String amount,
                                        String number, String extend_profit, String company_profit, ArrayList<ChartViewBean> list) {

        if ("00".equals(respCode)) {
            // extend_profit becomes the large header amount with a 元 suffix. company_profit and
            // amount go to their own TextViews, each passed through get2PointNum. number gets the
            // 笔 count suffix.
            String am = Utils.get2PointNum(extend_profit) + "元";
            amount_tv.setText(am);
            //总笔数
            String sum = number + "笔";
            account_tv.setText(sum);
            earnings_tv.setText(Utils.get2PointNum(company_profit));
            //总收益
            total_profit_tv.setText(Utils.get2PointNum(amount));
            // Each chart item's local date is parsed as an int and its amount is copied to the
            // same index, so mDateArray[i] and mDataValues[i] describe one point.
            for (int i = 0; i < list.size(); i++) {
                mDateArray[i] = Integer.parseInt(list.get(i).getLocalDate());
            }
            for (int i = 0; i < list.size(); i++) {
                mDataValues[i] = list.get(i).getAmount();
            }
            // TYPE from the last date pick and the 日 unit label are passed along with the dates.
            // postInvalidate then asks the chart to redraw with the new arrays.
            mLineChart.setTimeArray(mDateArray, TYPE, "日");
            mLineChart.setDataValues(mDataValues);
            mLineChart.postInvalidate();
        } else {
            // Every code other than "00", E016 included, only shows respDesc as a toast here.
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * 添加折线图
     */
    private void addHeadView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 引用 header 的布局
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.detail_chart_view, null);
        View view = inflater.inflate(R.layout.detail_chart_view, layout, false);
        // All header references come from view, the copy that is later passed to addHeaderView.
        amount_tv = (TextView) view.findViewById(R.id.detail_amount_tv);
        account_tv = (TextView) view.findViewById(R.id.detail_count_tv);
        time_tv = (TextView) view.findViewById(R.id.detail_time_tv);
        earnings_tv = (TextView) view.findViewById(R.id.detail_earnings_tv);
        total_profit_tv = (TextView) view.findViewById(R.id.detail_poundage_tv);
        mLineChart = (LineChartView) view.findViewById(R.id.detail_line_chart);
        // The chart_rl area is made visible here and opens the date picker when tapped.
        RelativeLayout img_selector = (RelativeLayout) view.findViewById(R.id.chart_rl);
        img_selector.setVisibility(View.VISIBLE);
        String time = Month + "月" + Day + "日";
        time_tv.setText(time);
        img_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectorTime();
            }
        });
        //把 HeaderView 添加到布局中
        mWrapRecycler.addHeaderView(view);
    }

    /**
     * 选择时间日历
     */
    private void showSelectorTime() {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setTopPadding(ConvertUtils.toPx(mContext, 10.0F));
        //当前时间
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH) + 1;
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A stored "time" preference of at least eight characters is read as four year digits,
        // then two month digits and two day digits, and becomes the earliest selectable date.
        // Otherwise a fixed start date is used.
        String registerTime = Preference.getInstance(mContext).getString("time", "");
        if (!TextUtils.isEmpty(registerTime) && registerTime.length() >= 8) {
            int pick_year = Integer.parseInt(registerTime.substring(0, 4));
            int pick_month = Integer.parseInt(registerTime.substring(4, 6));
            int pick_day = Integer.parseInt(registerTime.substring(6, 8));
            picker.setRangeStart(pick_year, pick_month, pick_day);
        } else {
            picker.setRangeStart(2017, 8, 1);
        }
        picker.setRangeEnd(mYear, mMonth, mDay);
        // The initial selection comes from DateUtils, not from calendar.
        picker.setSelectedItem(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings replace the query date fields, so later onRefresh calls
                // reuse this day. Here the chart request is sent before the list request, the
                // reverse of onRefresh.
                Year = year;
                Month = month;
                Day = day;
                String detail = month + "月" + day + "日";
                time_tv.setText(detail);
                mPresenter.onRequestChart("B028", Year + Month + Day);
                mPresenter.onRequestList("B027", Year + Month + Day);
                // The picked date is compared with today numerically, so differences in zero
                // padding do not matter. TYPE is read when the chart response is handled in
                // ObtainEarningsChartData.
                if (Integer.parseInt(year) == mYear && Integer.parseInt(month) == mMonth &&
                        Integer.parseInt(day) == mDay) {
                    TYPE = 0;
                } else {
                    TYPE = 1;
                }
            }
        });
        // As each wheel turns, the title shows the current year-month-day, using the turned
        // wheel's new value and the other two parts from the picker.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    @Override
    public void showProgress() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // The indicator is turned off only when it is on, so hideProgress can be called when no
        // refresh is running.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyView() {
        // ObtainEarningsDetail hides this view again only when a non-empty list arrives with code
        // "00".
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
