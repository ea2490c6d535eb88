/*
 * Shows a tabbed pager of payment records with one RecordListFragment per payment kind, plus a
 * link to the monthly report. init first keeps pages around, then builds the pager and adds the
 * tabs, and finally ties the tab bar to the pager. The RECORD_TYPE codes are handed to the page
 * fragments in the same order as the tabs.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.ui.activitys.MonthlyReportActivity;
import mall.ronghui.com.shoppingmall.ui.adapter.MyFmPagerAdapter;
import mall.ronghui.com.shoppingmall.widget.SwipeViewPager;

public class FoundFragment extends BaseFragment {


    @BindView(R.id.monthly_report_tv)
    TextView mMonthlyReportTv;
    @BindView(R.id.flyTab)
    TabLayout mFlyTab;
    @BindView(R.id.foundviewpager)
    SwipeViewPager mFoundviewpager;

    /**
     * Kind codes passed to RecordListFragment.newInstance; the pages are built in the order these
     * are listed.
     */
    public static final String RECORD_TYPE_WECHAT = "1";
    public static final String RECORD_TYPE_ALIPAY = "2";
    public static final String RECORD_TYPE_QQ = "3";
    public static final String RECORD_TYPE_QUICK = "4";
    public static final String RECORD_TYPE_UNIONPAY = "5";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_found;
    }

    private void init() {
        // Keeps one page on each side of the current one alive, so switching to a neighbouring tab
        // does not rebuild it.
        mFoundviewpager.setOffscreenPageLimit(1);
        setupViewPager(mFoundviewpager);
        mFlyTab.addTab(mFlyTab.newTab().setText("微信支付"));
        mFlyTab.addTab(mFlyTab.newTab().setText("支付宝支付"));
        mFlyTab.addTab(mFlyTab.newTab().setText("QQ支付"));
        mFlyTab.addTab(mFlyTab.newTab().setText("快捷支付"));
        mFlyTab.addTab(mFlyTab.newTab().setText("银联云闪付"));
        // Ties the tab bar to the pager, which rebuilds the tabs from the pager adapter's pages;
        // the pager order therefore sets which tab opens which page.
        mFlyTab.setupWithViewPager(mFoundviewpager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages live inside this fragment.
        MyFmPagerAdapter adapter = new MyFmPagerAdapter(getChildFragmentManager());
        adapter.addFragment(RecordListFragment.newInstance(RECORD_TYPE_WECHAT),"微信支付");
        adapter.addFragment(RecordListFragment.newInstance(RECORD_TYPE_ALIPAY),"支付宝支付");
        adapter.addFragment(RecordListFragment.newInstance(RECORD_TYPE_QQ),"QQ支付");
        adapter.addFragment(RecordListFragment.newInstance(RECORD_TYPE_QUICK),"快捷支付");
        adapter.addFragment(RecordListFragment.newInstance(RECORD_TYPE_UNIONPAY),"银联云闪付");
        viewPager.setAdapter(adapter);
    }

    /**
     * Tapping the monthly report text opens MonthlyReportActivity.
     */
    @OnClick(R.id.monthly_report_tv)
    public void onClick() {
        startActivity(new Intent(getActivity(), MonthlyReportActivity.class));
    }
}
