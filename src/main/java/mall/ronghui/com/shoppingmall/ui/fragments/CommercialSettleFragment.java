/*
 * Lists settlement records page by page through ComProfitAdapter, with pull-to-refresh and more
 * loading when the list reaches its end. onRefresh starts again from page 0, and the presenter
 * answers through setData or showLoadFailMsg. hideProgress clears the loading flag that blocks a
 * second request while one is still pending. mList holds every page received and is the list
 * passed to the adapter, so later pages only call notifyDataSetChanged. While the adapter footer
 * is shown, reaching the bottom asks for page pageIndex.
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
import mall.ronghui.com.shoppingmall.model.bean.CommercialPFResultBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CmcSettleFmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcSettleFmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.ComProfitAdapter;
import mall.ronghui.com.shoppingmall.ui.view.CmcSettleFmView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

public class CommercialSettleFragment extends BaseFragment implements CmcSettleFmView,
        SwipeRefreshLayout.OnRefreshListener {

    private CmcSettleFmPresenter mPresenter;

    private RecyclerView mCommercialXRecyclerView;

    private SwipeRefreshLayout mCommercialSettleRefresh;

    private RelativeLayout mCommercialSettleViewRL;

    private ComProfitAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<CommercialPFResultBean> mList;
    /**
     * Next page to ask for; reset to 0 by onRefresh and raised by setData after each answer.
     */
    private int pageIndex = 0 ;
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;

    @Override
    protected int getLayout() {
        return R.layout.fragment_commercial_settle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView runs initView, whose last step calls
        // onRefresh.
        mPresenter = new CmcSettleFmPresenterImpl(mContext,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView(rootView);

        return rootView;
    }

    private void initView(View view){
        mCommercialXRecyclerView = (RecyclerView) view.findViewById(R.id.commercial_XRecyclerView);
        mCommercialSettleRefresh = (SwipeRefreshLayout) view.findViewById(R.id.CommercialSettleRefresh);
        mCommercialSettleViewRL = (RelativeLayout) view.findViewById(R.id.Commercial_settle_View_RL);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommercialXRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ComProfitAdapter();
        mCommercialXRecyclerView.setAdapter(mAdapter);
        mCommercialSettleRefresh.setColorSchemeResources(R.color.colorGolden,
                R.color.colorOrangePrimary,R.color.colorGolden);
        mCommercialSettleRefresh.setOnRefreshListener(this);
        mCommercialXRecyclerView.setHasFixedSize(true);
        mCommercialXRecyclerView.addOnScrollListener(mOnScrollListener);
        mCommercialXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first page is asked for right after setup, with no pull from the user.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Nothing to clear before the first answer; later, clearing mList also clears the rows the
        // adapter shows.
        if (mList != null){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Set before the request so the scroll listener cannot send a second one until
        // hideProgress runs.
        loading = true;
        mPresenter.LoadDataView(pageIndex);
    }

    @Override
    public void setData(ArrayList<CommercialPFResultBean> list) {
        LG.e("list","list---CmcSettle--Obtain--->"+list.size());
        // Switched on for each answer, then off below once no more pages are expected.
        mAdapter.isShowFooter(true);
        if (mList == null){
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        // An answer with pageIndex 0 is the first page, so it decides between the empty view and
        // the list.
        if (pageIndex == 0){
            if (list.size() == 0){
                mCommercialSettleViewRL.setVisibility(View.VISIBLE);
                mCommercialXRecyclerView.setVisibility(View.GONE);
                mAdapter.isShowFooter(false);
            }else{
                mCommercialSettleViewRL.setVisibility(View.GONE);
                mCommercialXRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setData(mList);
                // A first page under 20 records hides the footer: with 5 records getItemCount
                // becomes 5 and no further page is asked for.
                if (mList.size() < 20){
                    mAdapter.isShowFooter(false);
                }
            }
        }else{
            // An empty later page ends loading by hiding the footer; later pages that are not
            // empty append and keep it.
            if (list.size() == 0){
                mAdapter.isShowFooter(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Raised for every answer, so a refresh followed by one answer leaves pageIndex at 1.
        pageIndex++;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Last row position on screen, set in onScrolled and read when scrolling stops.
        private int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped with the last row in view: for 40 records
                // plus the footer, getItemCount is 41 and the last visible position must be 40.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == mAdapter.getItemCount()) {
                    if (mAdapter.isShowFooter() && !loading) {
                        LG.e("SettleFragment", "loading more data" + pageIndex);
                        loading = true;
                        mPresenter.LoadDataView(pageIndex);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on each scroll step so the stop check uses where the list came to rest.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
    };

    @Override
    public void showProgress() {
        if (mCommercialSettleRefresh.isRefreshing()){
            mCommercialSettleRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mCommercialSettleRefresh.isRefreshing()){
            mCommercialSettleRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // Skips the toast once the fragment is detached, since the failed answer may come back
        // late.
        if (isAdded()){
            EventUtil.showToast(mContext,"加载失败,请重试");
        }
    }
}
