/*
 * Shows one of three paged earnings lists, chosen by the int extra under TYPE, which sets the
 * toolbar title, the adapter attached to the RecyclerView and the list that fills it. onRefresh
 * starts again at page 0 and asks the presenter for that page. Results come back through the three
 * Obtain… callbacks, one per type: each appends the page to its list, switches between the list
 * and the empty view, sets the footer and advances pageIndex. The scroll listener asks for the
 * next page when the list comes to rest at its last position. The loading flag is set on every
 * request and cleared in hideProgress, and it blocks scroll-triggered requests in between.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.EarningsListPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsListPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.EarningsElseAdapter;
import mall.ronghui.com.shoppingmall.ui.adapter.EarningsExtendAdapter;
import mall.ronghui.com.shoppingmall.ui.adapter.EarningsListAdapter;
import mall.ronghui.com.shoppingmall.ui.view.EarningsListView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.widget.WrapContentLinearLayoutManager;

/**
 * Use：收益列表
 */
public class EarningsListActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, EarningsListView {

    /**
     * Intent extra key for the list type; initView reads it with a default of 1.
     */
    public static final String TYPE = "type";

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Shown instead of the RecyclerView when the first page of a successful answer has no rows.
     */
    @BindView(R.id.empty_rl)
    RelativeLayout mEmptyRl;

    private EarningsListPresenter mEarningsListPresenter;
    private WrapContentLinearLayoutManager mLayoutManager;
    private ArrayList<EarningsListBean> mEarningsList;
    private ArrayList<EarningsExtendBean> mExtendList;
    private ArrayList<EarningsElseBean> mElseList;
    private EarningsListAdapter mListAdapter;
    private EarningsExtendAdapter mExtendAdapter;
    private EarningsElseAdapter mElseAdapter;
    /**
     * Next page to request, sent as a decimal string. onRefresh resets it to 0 and each "00"
     * answer adds one, so a callback sees 0 only for the first page after a refresh.
     */
    private int pageIndex = 0;
    /**
     * 1, 2 or 3, selecting the title, adapter and list. It is read once in initView.
     */
    private int type;
    /**
     * Set to 1 by onRefresh and to 2 by any onScrolled call. Load-more requires 2, so the list
     * must have moved since the last refresh.
     */
    private int flag = 0;
    // a page was asked for and its answer has not come yet: no other page is asked for meanwhile
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_list);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Defaults to 1 when the extra is absent. A value other than 1 to 3 matches no case in
        // initTitle, initData or onRefresh, so no title and no adapter are set and no request is
        // sent.
        type = getIntent().getIntExtra(TYPE, 1);
        initTitle(type);
        // The presenter gets this activity as its view, and results arrive through the
        // EarningsListView callbacks below.
        mEarningsListPresenter = new EarningsListPresenterImpl(mContext, this);
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefresh.setColorSchemeResources(R.color.dark_red, R.color.dark_red,
                R.color.dark_red);
        mSwipeRefresh.setOnRefreshListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // All three adapters are created, but initData attaches only the one that matches type.
        mListAdapter = new EarningsListAdapter();
        mExtendAdapter = new EarningsExtendAdapter();
        mElseAdapter = new EarningsElseAdapter();

        // Must run after the adapters above are created.
        initData();

        // The listener and the first load come last, once the presenter, layout manager and
        // adapter exist. Calling onRefresh here loads page 0 without a pull gesture.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        onRefresh();
    }

    /**
     * record the onScroll event when reach the bottom ,how to load more
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // Position of the last visible row, as of the most recent onScrolled call.
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            flag = 2;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Requests the next page only when all of these hold: scrolling has stopped, the last
            // adapter position is visible, that adapter still shows its footer, the list has
            // scrolled since the last refresh, and no request is pending. Example: after a first
            // page of 20 rows, pageIndex is 1 and the footer is on, so coming to rest at the last
            // position requests page "1".
            switch (type) {
                case 1:
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == mListAdapter.getItemCount()
                            && mListAdapter.isShowFooter() && flag == 2 && !loading) {
                        // Set before the call so that another idle event during the wait does not
                        // send the request again.
                        loading = true;
                        mEarningsListPresenter.RequestEarningsList(type + "", pageIndex + "");
                    }
                    break;
                case 2:
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == mExtendAdapter.getItemCount()
                            && mExtendAdapter.isShowFooter() && flag == 2 && !loading) {
                        loading = true;
                        mEarningsListPresenter.RequestEarningsList(type + "", pageIndex + "");
                    }
                    break;
                case 3:
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == mElseAdapter.getItemCount()
                            && mElseAdapter.isShowFooter() && flag == 2 && !loading) {
                        loading = true;
                        mEarningsListPresenter.RequestEarningsList(type + "", pageIndex + "");
                    }
                    break;
            }
        }
    };

    /**
     * Only the adapter for the current type is attached, and each Obtain… callback updates only
     * its own adapter.
     */
    private void initData() {
        switch (type) {
            case 1:
                mRecyclerView.setAdapter(mListAdapter);
                break;
            case 2:
                mRecyclerView.setAdapter(mExtendAdapter);
                break;
            case 3:
                mRecyclerView.setAdapter(mElseAdapter);
                break;
        }
    }

    /**
     * Sets the toolbar text from the parameter, which initView passes as the type field.
     */
    private void initTitle(int type) {
        switch (type) {
            case 1:
                mToolbarTx.setText("交易收益");
                break;
            case 2:
                mToolbarTx.setText("拓客收益");
                break;
            case 3:
                mToolbarTx.setText("其他收益");
                break;
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
    }

    /**
     * Pull-to-refresh handler, also used for the first load. It resets to page 0, clears the
     * current type's list when it has rows and notifies the adapter so the old rows disappear,
     * then requests page 0.
     */
    @Override
    public void onRefresh() {
        flag = 1;
        pageIndex = 0;
        switch (type) {

            case 1:
                // The list is null until the first successful answer, which is why it is checked
                // for null first.
                if (mEarningsList != null && mEarningsList.size() != 0) {
                    mEarningsList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
                if (flag == 1) {
                    loading = true;
                    mEarningsListPresenter.RequestEarningsList(type + "", pageIndex + "");
                }

                break;
            case 2:
                if (mExtendList != null && mExtendList.size() != 0) {
                    mExtendList.clear();
                    mExtendAdapter.notifyDataSetChanged();
                }
                if (flag == 1) {
                    loading = true;
                    mEarningsListPresenter.RequestEarningsList(type + "", pageIndex + "");
                }

                break;
            case 3:
                if (mElseList != null && mElseList.size() != 0) {
                    mElseList.clear();
                    mElseAdapter.notifyDataSetChanged();
                }
                if (flag == 1) {
                    loading = true;
                    mEarningsListPresenter.RequestEarningsList(type + "", pageIndex + "");
                }

                break;
        }
    }

    /**
     * Handles results for type 1. On "00" the page is appended and pageIndex goes up by one. On
     * page 0 an empty answer shows the empty view; otherwise the list goes to the adapter and the
     * footer is hidden if fewer than 20 rows came. On later pages only an empty answer hides the
     * footer. "E016" goes to EventUtil.showLogOut, and any other code toasts respDesc and leaves
     * pageIndex unchanged.
     */
    @Override
    public void ObtainEarningsList(String respCode, String respDesc, ArrayList<EarningsListBean> list) {
        LG.e("obtainEarningsList", "---->" + list.size());
        if ("00".equals(respCode)) {
            // The footer is turned on first and turned off below when no further page is expected.
            mListAdapter.isShowFooter(true);
            if (mEarningsList == null) {
                mEarningsList = new ArrayList<>();
            }
            mEarningsList.addAll(list);
            if (pageIndex == 0) {
                if (list.size() == 0) {
                    mEmptyRl.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mListAdapter.isShowFooter(false);
                } else {
                    mEmptyRl.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mListAdapter.setData(mEarningsList, mContext);
                    // The accumulated size equals this page's size here, because page 0 is
                    // requested only by onRefresh, which empties the list first. Example: 15 rows
                    // hides the footer, so scrolling requests nothing more.
                    if (mEarningsList.size() < 20) {
                        mListAdapter.isShowFooter(false);
                    }
                }

            } else {
                if (list.size() == 0) {
                    mListAdapter.isShowFooter(false);
                }
                // Later pages only notify the adapter; setData is called only for page 0.
                mListAdapter.notifyDataSetChanged();
            }
            pageIndex++;
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * Same flow as ObtainEarningsList, applied to type 2 with the extend list and adapter.
     */
    @Override
    public void ObtainExtendList(String respCode, String respDesc, ArrayList<EarningsExtendBean> list) {
        LG.e("obtainExtendList", "---->" + list.size());
        if ("00".equals(respCode)) {
            mExtendAdapter.isShowFooter(true);
            if (mExtendList == null) {
                mExtendList = new ArrayList<>();
            }
            mExtendList.addAll(list);
            if (pageIndex == 0) {
                if (list.size() == 0) {
                    mEmptyRl.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mExtendAdapter.isShowFooter(false);
                } else {
                    mEmptyRl.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mExtendAdapter.setData(mExtendList, mContext);
                    if (mExtendList.size() < 20) {
                        mExtendAdapter.isShowFooter(false);
                    }
                }
            } else {
                if (list.size() == 0) {
                    mExtendAdapter.isShowFooter(false);
                }
                mExtendAdapter.notifyDataSetChanged();
            }
            pageIndex++;
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * Same flow as ObtainEarningsList, applied to type 3 with the else list and adapter.
     */
    @Override
    public void ObtainElseList(String respCode, String respDesc, ArrayList<EarningsElseBean> list) {
        LG.e("obtainElseList", "---->" + list.size());
        if ("00".equals(respCode)) {
            mElseAdapter.isShowFooter(true);
            if (mElseList == null) {
                mElseList = new ArrayList<>();
            }
            mElseList.addAll(list);
            if (pageIndex == 0) {
                if (list.size() == 0) {
                    mEmptyRl.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mElseAdapter.isShowFooter(false);
                } else {
                    mEmptyRl.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mElseAdapter.setData(mElseList, mContext);
                    if (mElseList.size() < 20) {
                        mElseAdapter.isShowFooter(false);
                    }
                }
            } else {
                if (list.size() == 0) {
                    mElseAdapter.isShowFooter(false);
                }
                mElseAdapter.notifyDataSetChanged();
            }
            pageIndex++;
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showProgress() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // the answer has come: another page may be asked for
        loading = false;
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Only shows a toast. pageIndex and the lists stay as they were.
     */
    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "网络错误,请重试");
    }

    @Override
    public void showEmptyView() {

    }
}
