/*
 * Shows a pull-to-refresh list of WithDrawRecordBean rows that is fetched page by page through
 * SettleFmPresenter. onRefresh starts again at page 0. The presenter replies through setData,
 * which appends rows to mList, switches between the list and the withdraw empty view, and moves
 * pageIndex on; hideProgress then lifts the loading guard. The scroll listener requests the page
 * in pageIndex once the list rests on its last row while the adapter footer is on. Each request
 * sets loading, which only hideProgress clears, so requests never overlap.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.SettleFmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.SettleFmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.WithDrawRecordAdapter;
import mall.ronghui.com.shoppingmall.ui.view.SettleFragmentView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

public class SettleFragment extends BaseFragment implements SettleFragmentView,SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout mSettleSwipeRefresh;
    private RecyclerView mSettleXRecyclerView;
    private WithDrawRecordAdapter mAdapter;
    private RelativeLayout mWithdrawEmpty;
    /**
     * Rows gathered since the last refresh; null until the first reply.
     */
    private ArrayList<WithDrawRecordBean> mList;
    private SettleFmPresenter mFmPresenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Zero-based page to request next; onRefresh sets it to 0 and setData adds one per reply.
     */
    private int pageIndex = 0;
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;

    @Override
    protected int getLayout() {
        return R.layout.fragment_settle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, since initView calls onRefresh, which uses it at once.
        mFmPresenter = new SettleFmPresenterImpl(mContext, this);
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
        mSettleSwipeRefresh = (SwipeRefreshLayout)
                view.findViewById(R.id.SettleSwipeRefresh);
        mWithdrawEmpty = (RelativeLayout) view.findViewById(R.id.withdraw_empty);
        mSettleXRecyclerView = (RecyclerView) view.findViewById(R.id.SettleXRecyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mSettleXRecyclerView.setLayoutManager(mLayoutManager);
        mSettleSwipeRefresh.setColorSchemeResources(
                R.color.colorGolden, R.color.colorOrangePrimary, R.color.colorGolden);
        mSettleSwipeRefresh.setOnRefreshListener(this);
        mSettleXRecyclerView.setHasFixedSize(true);
        mAdapter = new WithDrawRecordAdapter();
        mSettleXRecyclerView.setAdapter(mAdapter);
        mSettleXRecyclerView.addOnScrollListener(mOnScrollListener);
        mSettleXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Requests page 0 on every view creation, not only on a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Starting over at page 0 makes the next reply be handled as a first page, so the choice
        // between list and empty view is made again.
        pageIndex = 0;
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Raised before the request so that reaching the bottom cannot send a second one while
        // page 0 is pending.
        loading = true;
        mFmPresenter.LoadDataList(pageIndex);
    }

    @Override
    public void setData(ArrayList<WithDrawRecordBean> list) {
        LG.e("list","list---Settle--获取到--->"+list.size());
        // The footer begins on; the branches below turn it off when no more pages should be
        // fetched, and the scroll listener fetches only while it is on.
        mAdapter.isShowFooter(true);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        // pageIndex still names the page this reply belongs to, since the increment comes last.
        if (pageIndex == 0) {
            if (list.size() == 0) {
                mWithdrawEmpty.setVisibility(View.VISIBLE);
                mSettleXRecyclerView.setVisibility(View.GONE);
                mAdapter.isShowFooter(false);
            } else {
                mWithdrawEmpty.setVisibility(View.GONE);
                mSettleXRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setData(mList);
                // Fewer than 20 rows on the first page means there is nothing more: 15 rows hide
                // the footer, while 20 keep it for one more fetch.
                if (mList.size() < 20) {
                    mAdapter.isShowFooter(false);
                }
            }
        } else {
            // A later page stops paging only when it is empty; any rows at all keep the footer on.
            if (list.size() == 0) {
                mAdapter.isShowFooter(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // A reply to page 0 moves this to 1, the page the next scroll to the bottom will request.
        pageIndex ++ ;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new
            RecyclerView.OnScrollListener() {

                private int lastVisibleItem;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Kept because the idle callback below has no position of its own.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Holds when scrolling has stopped on the last adapter position
                    // (lastVisibleItem 20 of 21 items), the footer is on and nothing is pending.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            &&  lastVisibleItem + 1 == mAdapter.getItemCount()
                            && mAdapter.isShowFooter() && !loading) {
                        LG.e("SettleFragment","loading more data"+pageIndex);
                        loading = true;
                        mFmPresenter.LoadDataList(pageIndex);
                    }
                }
            };

    @Override
    public void showProgress() {
        if (mSettleSwipeRefresh.isRefreshing()){
            mSettleSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * This is the only place where loading becomes false, so every reply or failure must end with
     * this call for paging to go on.
     */
    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mSettleSwipeRefresh.isRefreshing()){
            mSettleSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // The toast is shown only while the fragment is attached; otherwise the failure passes
        // silently.
        if (isAdded()) {
            EventUtil.showToast(mContext,"加载失败,请重试");
        }
    }
}
