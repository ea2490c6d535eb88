/*
 * Shows one page-by-page list of records for the type, year and month passed to newInstance, with
 * pull-to-refresh and load-more on reaching the end. onCreate reads the arguments and makes the
 * presenter. onCreateView builds the list and calls onRefresh to ask for page 0. Every request
 * sends the type as text, pageIndex, and the year and month joined with no separator. setDataView
 * appends each good page and advances pageIndex. hideProgress clears the loading flag, so a scroll
 * can ask for the next page only after the previous answer has arrived.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyDetailFmBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyDetailFmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailFmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.MonthlyDetailAdapter;
import mall.ronghui.com.shoppingmall.ui.view.MonthlyDetailFmView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.widget.WrapContentLinearLayoutManager;

public class MonthlyDetailFragment extends BaseFragment implements MonthlyDetailFmView, SwipeRefreshLayout.OnRefreshListener {

    @Override
    protected int getLayout() {
        return R.layout.fragment_monthly_detail;
    }

    private RecyclerView mFmRecyclerView;
    private RelativeLayout mMonthlyEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WrapContentLinearLayoutManager mLayoutManager;
    private MonthlyDetailAdapter mAdapter;

    /**
     * Index of the next page to request: reset to 0 by onRefresh and advanced only after a "00"
     * response.
     */
    private int pageIndex = 0;

    private String month;  //月份
    private String time;  //年
    private int type = 0;
    private int flag = 0;  //   1 下拉刷新  2 上拉加载。   防止在刷新过程中加载更多
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;
    /**
     * Null until the first good response; it then holds every page loaded since the last refresh,
     * and the adapter is given it through setData on page 0.
     */
    private ArrayList<MonthlyDetailFmBean> mList;
    private MonthlyDetailFmPresenter mPresenter;

    /**
     * The year and month are later joined as time + month, so whatever format the caller passes is
     * sent to the presenter exactly as given.
     */
    public static MonthlyDetailFragment newInstance(int type, String time, String month) {
        Bundle bundle = new Bundle();
        MonthlyDetailFragment monthlyDetailFragment = new MonthlyDetailFragment();
        bundle.putInt("type", type);
        bundle.putString("year", time);
        bundle.putString("month", month);
        monthlyDetailFragment.setArguments(bundle);
        return monthlyDetailFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private void getData() {
        // getArguments() is null unless the fragment came from newInstance, so creating it with
        // the plain constructor fails here.
        type = getArguments().getInt("type");
        time = getArguments().getString("year");
        month = getArguments().getString("month");
        mPresenter = new MonthlyDetailFmPresenterImpl(mContext, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View v) {

        mFmRecyclerView = (RecyclerView) v.findViewById(R.id.fm_recycler_view);
        mMonthlyEmptyView = (RelativeLayout) v.findViewById(R.id.fm_empty_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.fm_swipe_refresh);

        mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFmRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.dark_red, R.color.dark_red, R.color.dark_red);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mFmRecyclerView.setHasFixedSize(true);
        mFmRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MonthlyDetailAdapter();
        mFmRecyclerView.setAdapter(mAdapter);
        mFmRecyclerView.addOnScrollListener(mOnScrollListener);

        // The first page is loaded through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        flag = 1;
        pageIndex = 0;
        // Old rows are cleared and the adapter told at once, so they do not stay on screen while
        // page 0 loads.
        if (mList != null && mList.size() != 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (flag == 1) {
            loading = true;
            // Sets loading before the request so that scrolling cannot start a second request
            // until hideProgress runs.
            mPresenter.LoadRecordData(type + "", pageIndex, time + month);
        }
    }
    /**
     * 上拉加载更多监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stores the last visible position on every scroll and sets flag to 2, which the idle
            // check below requires.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            flag = 2;

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Asks for the next page only when all of these hold: scrolling has stopped, the last
            // visible position is the adapter's final item (with 21 items, position 20), the
            // footer is shown, flag is 2 and no request is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() &&
                    mAdapter.isShowFooter()
                    && flag == 2 && !loading) {
                loading = true;
                mPresenter.LoadRecordData(type + "", pageIndex, time + month);
            }
        }
    };

  /*
    * 设置数据
    * */

    @Override
    public void setDataView(ArrayList<MonthlyDetailFmBean> list, String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            // The footer is turned on for every good response and then turned off below when no
            // further page is expected.
            mAdapter.isShowFooter(true);
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(list);
            if (pageIndex == 0) {
                if (list.size() == 0) {
                    mMonthlyEmptyView.setVisibility(View.VISIBLE);
                    mFmRecyclerView.setVisibility(View.GONE);
                    mAdapter.isShowFooter(false);
                } else {
                    mMonthlyEmptyView.setVisibility(View.GONE);
                    mFmRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setData(mList);
                    // A first page under 20 rows hides the footer, so scrolling to the end asks
                    // for nothing more. With 12 rows the footer is hidden; with 20 it stays, and
                    // reaching the end asks for page 1.
                    if (mList.size() < 20) {
                        mAdapter.isShowFooter(false);
                    }
                }
            } else {
                // Later pages hide the footer only when they come back empty, so a short non-empty
                // page still allows one more request.
                if (list.size() == 0) {
                    mAdapter.isShowFooter(false);
                }
                mAdapter.notifyDataSetChanged();
            }
            // Advanced even for an empty page; for a failed code it is not, so the next request
            // asks again for the same page.
            pageIndex++;
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showProgress() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // The failure toast is skipped once the fragment is no longer attached.
        if (isAdded()) {
            EventUtil.showToast(mContext, "加载失败,请重试");
        }
    }
}
