/*
 * Lists withdrawal records page by page, with pull-to-refresh and more loading when the list is
 * scrolled to its end. onRefresh resets pageIndex to 0 and asks the presenter for that page. The
 * presenter answers through setData or showLoadFailMsg, and hideProgress clears the loading flag
 * so the scroll listener may ask for the next page. mList gathers every page and is the same list
 * the adapter holds, so later pages only need notifyDataSetChanged. The adapter footer marks that
 * more pages may exist, and the scroll listener asks for a page only while it is shown.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.os.Bundle;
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
import mall.ronghui.com.shoppingmall.model.bean.WithDrawRecordBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CmcProfitFmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcProfitFmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.WithDrawRecordAdapter;
import mall.ronghui.com.shoppingmall.ui.view.CmcProfitFmView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

public class CommercialProfitFragment extends BaseFragment implements CmcProfitFmView,
        SwipeRefreshLayout.OnRefreshListener {

    private CmcProfitFmPresenter mCmcProfitFmPresenter;

    private RecyclerView mCommercialWithDrawXRecycler;

    private RelativeLayout mCommercialEmptyViewRL;

    private SwipeRefreshLayout mCommercialProfitSwipeRefresh;

    private WithDrawRecordAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Number of the next page to ask for; 0 is the first page, and setData raises it after each
     * answer.
     */
    private int pageIndex = 0;
    private ArrayList<WithDrawRecordBean> mList;
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;


    @Override
    protected int getLayout() {
        return R.layout.fragment_commercial_profit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before onCreateView, so the onRefresh call at the end of initView
        // already has a presenter.
        mCmcProfitFmPresenter = new CmcProfitFmPresenterImpl(mContext,this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view){
        mCommercialEmptyViewRL = (RelativeLayout) view.findViewById(R.id.Commercial_empty_View_RL);
        mCommercialProfitSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.CommercialProfitSwipeRefresh);
        mCommercialWithDrawXRecycler = (RecyclerView) view.findViewById(R.id.CommercialWithDraw_XRecycler);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommercialWithDrawXRecycler.setLayoutManager(mLayoutManager);
        mCommercialProfitSwipeRefresh.setColorSchemeResources(R.color.colorGolden,
                R.color.colorOrangePrimary,R.color.colorGolden);
        mCommercialProfitSwipeRefresh.setOnRefreshListener(this);
        mCommercialWithDrawXRecycler.setHasFixedSize(true);
        mAdapter = new WithDrawRecordAdapter();
        mCommercialWithDrawXRecycler.setAdapter(mAdapter);
        mCommercialWithDrawXRecycler.addOnScrollListener(mOnScrollListener);
        mCommercialWithDrawXRecycler.setItemAnimator(new DefaultItemAnimator());

        // Asks for the first page as soon as the views are wired up, with no pull needed.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // mList stays null until the first answer; once it has been handed to the adapter,
        // clearing it also empties the adapter.
        if (mList != null){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        loading = true;
        mCmcProfitFmPresenter.LoadDataView(pageIndex);
    }

    @Override
    public void setData(ArrayList<WithDrawRecordBean> list) {
        LG.e("list","list---CmcProfit--Obtain--->"+list.size());
        // The footer is turned on for every answer and turned off below when the answer shows
        // there is nothing more to load.
        mAdapter.isShowFooter(true);
        if (mList == null){
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        // pageIndex is 0 only for the answer to the first page after a refresh.
        if (pageIndex == 0){
            if (list.size() == 0){
                mCommercialEmptyViewRL.setVisibility(View.VISIBLE);
                mCommercialWithDrawXRecycler.setVisibility(View.GONE);
                mAdapter.isShowFooter(false);
            }else{
                mCommercialEmptyViewRL.setVisibility(View.GONE);
                mCommercialWithDrawXRecycler.setVisibility(View.VISIBLE);
                mAdapter.setData(mList);
                // A first page under 20 records is taken as all there is: with 12 records the
                // footer is hidden, getItemCount is 12, and the scroll listener asks for nothing
                // more.
                if (mList.size() < 20){
                    mAdapter.isShowFooter(false);
                }
            }
        }else{
            // An empty later page hides the footer and so ends loading; a later page that is short
            // but not empty keeps it.
            if (list.size() == 0){
                mAdapter.isShowFooter(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Raised after every answer, empty ones too, so the next request asks for the following
        // page.
        pageIndex++;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Position of the last row on screen, updated by onScrolled.
        private int lastVisibleItem;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With 20 records and the footer, getItemCount is 21; when scrolling stops with
            // position 20 in view, 20 + 1 == 21 and page pageIndex is asked for.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == mAdapter.getItemCount()) {
                if (mAdapter.isShowFooter() && !loading) {
                    LG.e("SettleFragment", "loading more data" + pageIndex);
                    loading = true;
                    mCmcProfitFmPresenter.LoadDataView(pageIndex);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll step so the check in onScrollStateChanged sees where the
            // list came to rest.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    @Override
    public void showProgress() {
        if (mCommercialProfitSwipeRefresh.isRefreshing()){
            mCommercialProfitSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mCommercialProfitSwipeRefresh.isRefreshing()){
            mCommercialProfitSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // Shows the message only while attached, since the answer can arrive after the fragment
        // has left its activity and mContext would no longer belong on screen.
        if (isAdded()){
            EventUtil.showToast(mContext,"加载失败,请重试");
        }
    }
}
