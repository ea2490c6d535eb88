/*
 * Shows a pull-to-refresh, paged list of WeChatRecordBean rows of one type, with a header holding
 * a total and today's amount. newInstance stores the type. onCreate reads the type and builds the
 * presenter, and initView wires the list and asks for page 0. RecordListPresenter answers through
 * setDataView, which appends rows, chooses between the list and the empty view, advances pageIndex
 * and rewrites both amounts; hideProgress then clears the loading guard. Further pages are asked
 * for only after the list has reported a scroll and has come to rest on its last row while the
 * adapter footer is on.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.WeChatRecordBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.RecordListPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.RecordListPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.RecordAdapter;
import mall.ronghui.com.shoppingmall.ui.view.RecordListView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.WrapContentLinearLayoutManager;

/**
 * RecordListFragment-微信交易记录列表页
 */

public class RecordListFragment extends BaseFragment
        implements RecordListView,SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRecordRecyclerView;
    private WrapContentLinearLayoutManager mLayoutManager;
    private RecordAdapter mAdapter;
    private SwipeRefreshLayout mRecordSwipeRefresh;
    private RecordListPresenter mPresenter;
    /**
     * Zero-based number of the next page to request; onRefresh resets it to 0 and each answer in
     * setDataView raises it by one.
     */
    private int pageIndex = 0;
    /**
     * onCreate replaces this with the argument, and the same value goes with every page request.
     */
    private String mType = "1";
    private ArrayList<WeChatRecordBean> mList;
    /**
     * mSumTitle is the header that holds both amounts; it is hidden together with the list when
     * there are no rows.
     */
    private RelativeLayout mRecordEmptyViewRL, mSumTitle;
    private TextView sum_tv,sum_day;
    // 1 = refreshing, 2 = the list has been scrolled (load more allowed)
    private int flag = 0;
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;

    /**
     * Create the fragment here, or give it an equivalent "type" argument, because onCreate reads
     * getArguments() without a null check.
     */
    public static RecordListFragment newInstance(String type) {
        Bundle args = new Bundle();
        RecordListFragment recordListFragment = new RecordListFragment();
        args.putString("type",type);
        recordListFragment.setArguments(args);
        return recordListFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the bundle has no "type" key, getString returns null, and that null is then sent with
        // every request.
        mType = getArguments().getString("type");//声明字符串type实现Activity向Fragment传值
        mPresenter = new RecordListPresenterImpl(mContext,this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Kept local because its only job is the click listener below, which jumps the list back
        // to its first row.
        FloatingActionButton mFloatingBtn = (FloatingActionButton) view.findViewById(R.id.FloatingBtn);
        mRecordRecyclerView = (RecyclerView) view.findViewById(R.id.RecordRecyclerView);
        mRecordSwipeRefresh = (SwipeRefreshLayout) view.findViewById(
                R.id.RecordSwipeRefresh);
        mRecordEmptyViewRL = (RelativeLayout) view.findViewById(R.id.Record_emptyView_RL);
        mSumTitle = (RelativeLayout) view.findViewById(R.id.head_title);
        sum_tv = (TextView) view.findViewById(R.id.sum_tv);
        sum_day = (TextView) view.findViewById(R.id.day_sum_tv);
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecordRecyclerView.setLayoutManager(mLayoutManager);
        mRecordSwipeRefresh.setColorSchemeResources(
                R.color.colorGolden, R.color.colorOrangePrimary, R.color.colorGolden);
        mRecordSwipeRefresh.setOnRefreshListener(this);
        mRecordRecyclerView.setHasFixedSize(true);
        mRecordRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecordAdapter();
        mRecordRecyclerView.setAdapter(mAdapter);
        mRecordRecyclerView.addOnScrollListener(mOnScrollListener);
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordRecyclerView.scrollToPosition(0);
            }
        });
        // Asks for the first page every time the view is created, before any pull gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Marks a refresh, so no load-more can start until onScrolled runs again and sets flag to
        // 2.
        flag = 1;
        pageIndex = 0;
        // An already empty mList is left untouched, which spares a needless redraw.
        if (mList != null && mList.size() != 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Set before the request so that a scroll to the bottom cannot overlap the pending page 0.
        loading = true;
        if (flag == 1)
        mPresenter.LoadDataBinding(mType,pageIndex);
    }
    @Override
    public void setDataView(ArrayList<WeChatRecordBean> list, String total, String today) {
        LG.e("today","today----->"+today);
        // The footer starts on and is switched off below when paging should stop; the scroll
        // listener loads more only while it is on.
        mAdapter.isShowFooter(true);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        // pageIndex is still the number of the page just answered, because it is raised only after
        // this branch.
        if (pageIndex == 0) {
            if (list.size() == 0) {
                mRecordEmptyViewRL.setVisibility(View.VISIBLE);
                mRecordRecyclerView.setVisibility(View.GONE);
                // The header is hidden along with the list when the first page is empty, and shown
                // again once rows arrive.
                mSumTitle.setVisibility(View.GONE);
                mAdapter.isShowFooter(false);
            } else {
                mRecordEmptyViewRL.setVisibility(View.GONE);
                mRecordRecyclerView.setVisibility(View.VISIBLE);
                mSumTitle.setVisibility(View.VISIBLE);
                mAdapter.setData(mList);
                // A first page of fewer than 20 rows counts as the whole list: 7 rows turn the
                // footer off, while 20 rows keep it on for another request.
                if (mList.size() < 20) {
                    mAdapter.isShowFooter(false);
                }
            }
        } else {
            // Only an empty later page stops paging; a short but non-empty one still leaves the
            // footer on.
            if (list.size() == 0) {
                mAdapter.isShowFooter(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // After the answer to page 0 this becomes 1, the page that the next load-more asks for.
        pageIndex ++ ;
        // Both amounts are rewritten on every answer, later pages included, so the header always
        // shows the presenter's latest values.
        sum_tv.setText(Utils.get2PointNum(total));
        sum_day.setText("今日交易额: "+Utils.getPointNum(today));
    }

    private RecyclerView.OnScrollListener mOnScrollListener =
            new RecyclerView.OnScrollListener() {
                private int lastVisibleItem;
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stored here because the idle-state callback receives no position.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    // Any scroll event lifts the hold that onRefresh placed on load-more.
                    flag = 2;
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Passes when scrolling has stopped with the last adapter position visible
                    // (lastVisibleItem 20 with 21 items), paging is still on, a scroll has
                    // happened since the refresh, and no request is pending.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            &&  lastVisibleItem + 1 == mAdapter.getItemCount()
                            && mAdapter.isShowFooter() && flag == 2 && !loading) {
                        loading = true;
                        mPresenter.LoadDataBinding(mType,pageIndex);
                    }
                }
            };

    @Override
    public void showProgress() {
        if (mRecordSwipeRefresh.isRefreshing()){
            mRecordSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * loading is cleared only here, so the presenter must call this after every answer or failure,
     * or paging stops for good.
     */
    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mRecordSwipeRefresh.isRefreshing()){
            mRecordSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // The toast is skipped when the fragment is no longer attached, so a late failure does not
        // reach a closed screen.
        if (isAdded()) {
            EventUtil.showToast(mContext,"加载失败,请重试");
        }
    }
}
