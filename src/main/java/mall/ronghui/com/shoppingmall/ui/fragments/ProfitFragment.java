/*
 * Shows a pull-to-refresh list of ProfitResultBean rows that is loaded one page at a time through
 * ProfitFmPresenter. onRefresh asks for page 0. The presenter answers through setData, which
 * appends the rows to mList, chooses between the list and the empty view, and advances pageIndex;
 * hideProgress then clears the loading guard. The scroll listener asks for the page held in
 * pageIndex once the list comes to rest on its last row while the adapter footer is on. Both
 * request paths set loading and only hideProgress clears it, so at most one request is pending at
 * a time.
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
import mall.ronghui.com.shoppingmall.model.bean.ProfitResultBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ProfitFmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ProfitFmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.ProfitResultAdapter;
import mall.ronghui.com.shoppingmall.ui.view.ProfitFragmentView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

public class ProfitFragment extends BaseFragment implements ProfitFragmentView,SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout mProfitSwipeRefresh;
    private RecyclerView mProfitRecordXRView;
    private RelativeLayout mProfitEmptyView;
    private LinearLayoutManager mLayoutManager;
    private ProfitResultAdapter mAdapter;
    /**
     * Zero-based number of the next page to ask for; onRefresh resets it and setData raises it by
     * one after every answer.
     */
    private int pageIndex = 0;
    private ProfitFmPresenter mProfitFmPresenter;
    /**
     * Every row received since the last refresh; stays null until the first answer arrives.
     */
    private ArrayList<ProfitResultBean> mList;
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;

    @Override
    protected int getLayout() {
        return R.layout.fragment_profit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onCreate runs before onCreateView, whose initView already calls
        // onRefresh and so needs the presenter.
        mProfitFmPresenter = new ProfitFmPresenterImpl(mContext, this);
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
        mProfitSwipeRefresh = (SwipeRefreshLayout)
                view.findViewById(R.id.ProfitSwipeRefresh);
        mProfitEmptyView = (RelativeLayout) view.findViewById(R.id.profit_EmptyView);
        mProfitRecordXRView = (RecyclerView) view.findViewById(R.id.profit_record_XRView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mProfitRecordXRView.setLayoutManager(mLayoutManager);
        mProfitSwipeRefresh.setColorSchemeResources(
                R.color.colorGolden, R.color.colorOrangePrimary, R.color.colorGolden);
        mProfitSwipeRefresh.setOnRefreshListener(this);
        mProfitRecordXRView.setHasFixedSize(true);
        mAdapter = new ProfitResultAdapter();
        mProfitRecordXRView.setAdapter(mAdapter);
        mProfitRecordXRView.setItemAnimator(new DefaultItemAnimator());
        mProfitRecordXRView.addOnScrollListener(mOnScrollListener);
        // Loads the first page every time the view is created, without waiting for a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the next setData treat its answer as a first page, so the
        // empty view is chosen anew.
        pageIndex = 0;
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Set before the request so that reaching the bottom cannot ask for another page while
        // page 0 is pending.
        loading = true;
        mProfitFmPresenter.LoadDataList(pageIndex);
    }

    @Override
    public void setData(ArrayList<ProfitResultBean> list) {
        LG.e("list","list---Profit--获取到--->"+list.size());
        // The footer starts on and is switched off below when no further page should be asked for;
        // the scroll listener loads more only while it is on.
        mAdapter.isShowFooter(true);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        // pageIndex still holds the number of the page just answered, because it is raised only at
        // the end of this method.
        if (pageIndex == 0) {
            if (list.size() == 0) {
                mProfitEmptyView.setVisibility(View.VISIBLE);
                mProfitRecordXRView.setVisibility(View.GONE);
                mAdapter.isShowFooter(false);
            } else {
                mProfitEmptyView.setVisibility(View.GONE);
                mProfitRecordXRView.setVisibility(View.VISIBLE);
                mAdapter.setData(mList);
                // A first page of fewer than 20 rows is taken as the whole list: with 12 rows the
                // footer goes off and scrolling asks for nothing more, while 20 rows keep it on.
                if (mList.size() < 20) {
                    mAdapter.isShowFooter(false);
                }
            }
        } else {
            // Only an empty later page ends paging; a short but non-empty one leaves the footer
            // on, so one more request follows.
            if (list.size() == 0) {
                mAdapter.isShowFooter(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // For example, after the answer to page 0 this becomes 1, which is the page the next
        // scroll to the bottom asks for.
        pageIndex ++ ;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new
            RecyclerView.OnScrollListener() {

                private int lastVisibleItem;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stored on each scroll step because the idle-state callback below carries no
                    // position.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Passes once scrolling stops with the last adapter position visible: with 21
                    // items, lastVisibleItem must be 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            &&  lastVisibleItem + 1 == mAdapter.getItemCount()
                            && mAdapter.isShowFooter() && !loading) {
                        LG.e("ProfitFragment","loading more data"+pageIndex);
                        loading = true;
                        mProfitFmPresenter.LoadDataList(pageIndex);
                    }
                }
            };

    @Override
    public void showProgress() {
        if (mProfitSwipeRefresh.isRefreshing()){
            mProfitSwipeRefresh.setRefreshing(true);
        }
    }

    /**
     * This is the only place where loading is cleared; unless the presenter calls it after each
     * answer or failure, no further page is requested.
     */
    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mProfitSwipeRefresh.isRefreshing()){
            mProfitSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // The toast is shown only while the fragment is attached to an activity, so a failure that
        // arrives after leaving the screen is dropped.
        if (isAdded()) {
            EventUtil.showToast(mContext,"加载失败,请重试");
        }
    }
}
