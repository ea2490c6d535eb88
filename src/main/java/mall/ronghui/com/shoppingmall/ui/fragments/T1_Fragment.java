/*
 * Displays T1ResultBean rows in a vertical list with swipe-to-refresh and an empty placeholder,
 * driven by a T1FmPresenter. The presenter is made in onCreate, and onCreateView wires the views
 * and starts the first load. Results come back through setData, showEmptyView, hideProgress and
 * showLoadFailMsg. mList accumulates rows since the last refresh, and EventBus LinkEvents with tag
 * -254 trigger a reload.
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
import mall.ronghui.com.shoppingmall.presenter.childpresenter.T1FmPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.T1FmPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.T1FragmentAdapter;
import mall.ronghui.com.shoppingmall.ui.view.T1FragmentView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class T1_Fragment extends BaseFragment implements T1FragmentView, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mT1RecyclerView;
    private RelativeLayout mOneEmtpyRelative;
    private T1FmPresenter mPresenter;
    private T1FragmentAdapter adapter;
    /**
     * Starts empty and is never reassigned, so onRefresh and setData always work on the same list
     * object.
     */
    private ArrayList<T1ResultBean> mList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, since initView ends by calling onRefresh and so
        // loadDataList.
        mPresenter = new T1FmPresenterImpl(mContext, this);
        //注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // These ids must be present in the view returned by super.onCreateView. Otherwise
        // findViewById yields null and the setup calls that follow throw.
        mOneEmtpyRelative = (RelativeLayout) view.findViewById(R.id.one_empty_relative);
        mT1RecyclerView = (RecyclerView) view.findViewById(R.id.T1_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mT1RecyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.OneFragmentSwipeFresh);
        refreshLayout.setColorSchemeResources(R.color.colorGolden, R.color.colorOrangePrimary, R.color.colorGolden);
        //初始化SwipeFreshLayout
        refreshLayout.setOnRefreshListener(this);
        mT1RecyclerView.setHasFixedSize(true);
        mT1RecyclerView.setLayoutManager(linearLayoutManager);
        mT1RecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The spinner starts before the first load so the user sees progress until hideProgress
        // turns it off.
        refreshLayout.setRefreshing(true);
        adapter = new T1FragmentAdapter(mList, mContext);
        mT1RecyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_one;
    }


    @Override
    public void onRefresh() {
        if (mList != null) {
            // Emptying mList before loading means the next setData starts from zero: 12 old rows
            // plus a fresh batch of 5 leaves 5, not 17.
            mList.clear();
        }
        mPresenter.loadDataList();
    }


    @Override
    public void setData(ArrayList<T1ResultBean> list) {
        // Nothing happens for a null or zero-length batch; the list keeps its visibility and
        // current contents.
        if (list != null && list.size() != 0) {
            mList.addAll(list);
            // A copy is passed, so the adapter's list and mList are separate objects. Later
            // changes to mList reach the adapter only through another setList.
            adapter.setList(new ArrayList<>(mList));
            adapter.notifyDataSetChanged();
            showDataLayout();
        }
    }

    @Override
    public void showProgress() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void showLoadFailMsg() {
        // isAdded is false once the fragment is detached, so a late failure callback shows no
        // toast.
        if (isAdded()) {
            EventUtil.showToast(mContext, "加载失败,请重试");
        }

    }

    @Override
    public void showEmptyView() {
        // Hides the list while the placeholder shows; showDataLayout does the reverse once rows
        // arrive.
        mOneEmtpyRelative.setVisibility(View.VISIBLE);
        mT1RecyclerView.setVisibility(View.GONE);
    }

    private void showDataLayout() {
        mOneEmtpyRelative.setVisibility(View.GONE);
        mT1RecyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * 收到刷新事件时重新加载列表
     *
     * @param linkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BackGroundThread(LinkEvent linkEvent) {
        // Runs on the main thread per ThreadMode.MAIN. Only tag -254 reloads this list, so a post
        // with another tag, such as -255, leaves it alone.
        if (linkEvent.tag == -254) {
         onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate so the bus stops delivering to a destroyed
        // fragment.
        super.onDestroy();
        //解除注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
