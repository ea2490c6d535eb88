/*
 * Lists banks for credit card applications in a pull-to-refresh RecyclerView. Each refresh,
 * including the first one started from initView, asks ApplyCardPresenterImpl for the bank list.
 * The presenter answers through BankList and the progress and empty-view callbacks. A "00" result
 * replaces the adapter and wires item clicks to open ApplyCreditCardActivity with the chosen
 * bank's id.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCardPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.ApplyCardAdapter;
import mall.ronghui.com.shoppingmall.ui.view.ApplyCardView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 申请信用卡
 */

public class ApplyCardActivity extends SwipeBackActivity implements ApplyCardView , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private ApplyCardPresenter mPresenter;
    private ApplyCardAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        mToolbarTx.setText("申请信用卡");
        mPresenter = new ApplyCardPresenterImpl(mContext, this);
        Utils.setRefresh(mContext,mSwipeRefresh,mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        // An empty adapter is attached up front so the RecyclerView has one before the first
        // response arrives.
        mAdapter = new ApplyCardAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first load directly instead of waiting for a pull gesture.
        onRefresh();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        Utils.animation(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.LoadBankList();
    }

    /**
     * Required by ApplyCardView; this list screen does nothing with web navigation.
     */
    @Override
    public void navigateToWeb(String url) {
    }

    @Override
    public void BankList(final ArrayList<CardListBean> cardList, String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            // A fresh adapter is built for each successful response, so the click listener below
            // must be attached again every time.
            mAdapter = new ApplyCardAdapter(mContext, cardList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The listener captures this response's cardList, so the clicked position indexes the
            // same list the adapter shows, e.g. position 2 sends the third bank's id.
            mAdapter.setOnItemClickListener(new ApplyCardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ApplyCardActivity.this, ApplyCreditCardActivity.class);
                    intent.putExtra(ApplyCreditCardActivity.BANK_ID, cardList.get(position).getId());
                    startActivity(intent);
                }
            });
        }else if ("E016".equals(respCode)){
            EventUtil.showLogOut(this,mContext,respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showProgress() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void showEmptyView(){
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        // Checking isRefreshing first means the call changes nothing when no spinner is showing.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }
}
