/*
 * Shows T1ResultBean rows in a vertical RecyclerView with pull-to-refresh and an empty page, as
 * the view side of a T0FmPresenter. onCreate builds the presenter and registers with EventBus, and
 * onCreateView binds the layout and starts the first load. The presenter answers through setData,
 * showEmptyView, hideProgress and showLoadFailMsg. mList holds the rows loaded since the last
 * refresh, and a LinkEvent with tag -255 reloads the list the same way a swipe does.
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
import mall.ronghui.com.shoppingmall.model.bean.T1ResultBean;
import mall.ronghui.com.shoppingmall.model.db.LinkEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.T0FmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.T0FmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.T1FragmentAdapter;
import mall.ronghui.com.shoppingmall.ui.view.T0FragmentView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class T0_Fragment extends BaseFragment implements T0FragmentView, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mZeroXrecyclerView;
    private RelativeLayout mEmptyPageRelative;
    private SwipeRefreshLayout mZeroSwipeRefresh;
    private T0FmPresenter mT0FmPresenter;
    private ArrayList<T1ResultBean> mList = new ArrayList<>();
    private T1FragmentAdapter mAdapter;

    @Override
    protected int getLayout() {
        // initView looks up zero_RecyclerView, empty_page_relative and ZeroSwipeRefresh in the
        // view from super.onCreateView. If one of them is missing, the first call on it throws.
        return R.layout.fragment_zero;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onCreateView because initView ends with onRefresh, which calls the
        // presenter. The EventBus registration below pairs with the unregister in onDestroy.
        mT0FmPresenter = new T0FmPresenterImpl(mContext, this);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        mZeroXrecyclerView = (RecyclerView) view.findViewById(R.id.zero_RecyclerView);
        mEmptyPageRelative = (RelativeLayout) view.findViewById(R.id.empty_page_relative);
        mZeroSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.ZeroSwipeRefresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mZeroXrecyclerView.setLayoutManager(linearLayoutManager);
        mZeroSwipeRefresh.setColorSchemeResources(R.color.colorGolden, R.color.colorOrangePrimary, R.color.colorGolden);
        //初始化SwipeFreshLayout
        mZeroSwipeRefresh.setOnRefreshListener(this);
        // Adapter changes will not resize the RecyclerView itself, so it can skip re-measuring.
        mZeroXrecyclerView.setHasFixedSize(true);
        mZeroXrecyclerView.setLayoutManager(linearLayoutManager);
        mZeroXrecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts the spinner for the first load, and it keeps spinning until hideProgress turns it
        // off.
        mZeroSwipeRefresh.setRefreshing(true);
        mAdapter = new T1FragmentAdapter(mList, mContext);
        mZeroXrecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes setData replace the rows instead of adding to them: with 10 rows
        // shown and 8 returned, mList ends with 8, not 18.
        if (mList != null) {
            mList.clear();
        }
        mT0FmPresenter.loadDataList();
    }

    /**
     * 接口请求到数据时候界面调用
     *
     * @param list
     */
    @Override
    public void setData(ArrayList<T1ResultBean> list) {
        // A null or empty batch changes nothing, not even visibility. The empty page appears only
        // through showEmptyView.
        if (list != null && list.size() != 0) {
            mList.addAll(list);
            // Hands over a new list, so clearing mList in a later onRefresh does not empty the
            // list given to the adapter here.
            mAdapter.setList(new ArrayList<>(mList));
            mAdapter.notifyDataSetChanged();
            showDataLayout();
        }
    }

    @Override
    public void showProgress() {
        if (mZeroSwipeRefresh.isRefreshing()) {
            mZeroSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (mZeroSwipeRefresh.isRefreshing()) {
            mZeroSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // Skips the toast when the fragment is not attached to an activity, as when a load ends
        // after the fragment was removed.
        if (isAdded())
        {
            EventUtil.showToast(mContext, "加载失败,请重试");
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyPageRelative.setVisibility(View.VISIBLE);
        mZeroXrecyclerView.setVisibility(View.GONE);
    }

    private void showDataLayout() {
        mEmptyPageRelative.setVisibility(View.GONE);
        mZeroXrecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 收到刷新事件时重新加载列表
     *
     * @param linkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackGroundEvent(LinkEvent linkEvent) {
        // Delivered on the main thread, so the reload may touch views even if the event was posted
        // elsewhere. Tags other than -255, such as the -254 that T1_Fragment reacts to, are
        // ignored.
        if (linkEvent.tag == -255) {
            LG.e("onBackGroundT0", "onBackGroundT0");
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the bus would keep calling into the destroyed fragment.
        super.onDestroy();
        //解除注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
