/*
 * Shows one month of wallet records, fetched through a presenter, and lets the user choose the
 * month with a year-month picker. initView sets the current year and month for GMT+08:00 into the
 * Year and Month fields and then calls onRefresh, which requests Year+Month as a four-digit year
 * followed by the padded month. The presenter answers through ObtainDetail and the showProgress,
 * hideProgress and showEmptyView callbacks. Picking a month rewrites Year and Month, so a later
 * pull-to-refresh reloads the picked month rather than the current one.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.WithDrawRecordPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.WithDrawRecordPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.NewWithDrawAdapter;
import mall.ronghui.com.shoppingmall.ui.view.WithdrawRecordView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class WithdrawRecordActivity extends SwipeBackActivity implements WithdrawRecordView,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.emptyView_rl)
    RelativeLayout mEmptyViewRl;
    @BindView(R.id.img_selector)
    ImageView mImgSelector;
    @BindView(R.id.tv_month_amount)
    TextView mTvMonthAmount;
    @BindView(R.id.tv_show_time)
    TextView mTvShowTime;

    /**
     * Created in initView. Every record load goes through RequestRecord with a year-month string.
     */
    private WithDrawRecordPresenter mRecordPresenter;
    private NewWithDrawAdapter mAdapter;
    /**
     * Set once in initView and never advanced afterwards, so showDateSelector caps the picker at
     * the date the screen was opened.
     */
    private Calendar calendar;
    /**
     * Year and Month hold the month being shown. The picker and onRefresh share them; Month is the
     * result of Utils.addZeroForNum with width 2.
     */
    private String Year;
    private String Month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mToolbarTx.setText("钱包记录");

        mRecordPresenter = new WithDrawRecordPresenterImpl(mContext,this);

        mSwipeRefresh.setOnRefreshListener(this);

        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(System.currentTimeMillis());

        Year = "" + calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so index 0 becomes "1" before padding.
        String month = "" + (calendar.get(Calendar.MONTH)+1);
        Month = Utils.addZeroForNum(month,2);

        // Sets the label before the first request, so the month is visible while data loads.
        setTime();

        Utils.setRefresh(mContext,mSwipeRefresh,mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);

        // An empty adapter lets the RecyclerView have one before any data arrives; ObtainDetail
        // replaces it on success.
        mAdapter = new NewWithDrawAdapter();

        mRecyclerView.setAdapter(mAdapter);

        // Loads the current month on open, through the same path as pull-to-refresh.
        onRefresh();
    }

    private void setTime() {
        String time = Year + "年" + Month + "月";
        mTvShowTime.setText(time);
    }

    @OnClick({R.id.img_selector, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_selector:
                showDateSelector();
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }


    /**
     * The picker range starts at the stored "time" preference and ends at the date held in
     * calendar. The chosen month is requested at once and then becomes the shown month.
     */
    private void showDateSelector() {

        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setGravity(Gravity.CENTER);
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.6));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        String registerTime = Preference.getInstance(mContext).getString("time","");
        // The stored value is read as yyyyMMdd from its first eight characters. Anything shorter
        // or empty falls back to a fixed start, so the substrings below never run past the end.
        if (TextUtils.isEmpty(registerTime) || registerTime.length() < 8) {
            picker.setRangeStart(2017,8,1);
        } else {
            int startYear = Integer.parseInt(registerTime.substring(0,4));
            int startMonth = Integer.parseInt(registerTime.substring(4,6));
            int startDay = Integer.parseInt(registerTime.substring(6,8));
            picker.setRangeStart(startYear,startMonth,startDay);
        }
        // Adds 1 to Calendar's zero-based month to give the one-based month that the range start
        // also uses.
        picker.setRangeEnd(year,month+1,day);
        picker.setSelectedItem(year,month+1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Parsing and re-padding turns "8" and "08" into the same value, matching the
                // format built in initView.
                String mon = Utils.addZeroForNum(""+Integer.parseInt(month), 2);
                // The request uses the local values. Year and Month are updated right after so
                // that onRefresh and the label follow the pick.
                mRecordPresenter.RequestRecord(year+mon);
                Year = year;
                Month = mon;
                setTime();
            }
        });
        picker.show();
    }

    /**
     * "00" shows the income total and the new list. "E016" hands respDesc to the logout prompt.
     * Any other code only toasts respDesc and leaves the current list on screen.
     */
    @Override
    public void ObtainDetail(String respCode,String respDesc,String profit, ArrayList<WithDrawDetailBean> list) {
        if ("00".equals(respCode)) {
            String amount = "收入总额"+profit+"元";
            mTvMonthAmount.setText(amount);

            // The whole adapter is replaced instead of being updated, so each successful load
            // rebinds every row.
            mAdapter = new NewWithDrawAdapter(list,mContext);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            showDataView();
        } else if ("E016".equals(respCode)){
            EventUtil.showLogOut(this,mContext,respDesc);
        } else {
            EventUtil.showToast(mContext,respDesc);
        }
    }

    @Override
    public void showProgress() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void showEmptyView() {
        mEmptyViewRl.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Only called on success. It reverses showEmptyView, which the presenter may have triggered
     * earlier.
     */
    private void showDataView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyViewRl.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void hideProgress() {
        // Guarded so that ending a load that never showed the spinner is harmless.
        if (mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Serves both the swipe gesture and the first load. It always requests the month held in Year
     * and Month.
     */
    @Override
    public void onRefresh() {
        mRecordPresenter.RequestRecord(Year+Month);
    }
}
