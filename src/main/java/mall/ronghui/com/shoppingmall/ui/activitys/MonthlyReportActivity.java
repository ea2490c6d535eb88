/*
 * Lists monthly reports. onCreate binds views and builds the presenter, and initView sets up the
 * list and asks the presenter to load it. The presenter answers through setData, which on success
 * puts a new MonthlyReportAdapter over the results, or through showEmptyView or showLoadFailMsg.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;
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
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.MonthlyReportAdapter;
import mall.ronghui.com.shoppingmall.ui.view.MonthlyReportView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 月报
 */

public class MonthlyReportActivity extends SwipeBackActivity implements MonthlyReportView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.recycler_view_grid)
    RecyclerView mRecyclerViewGrid;
    @BindView(R.id.empty_view_monthly)
    RelativeLayout mEmptyViewMonthly;
    /**
     * Built in onCreate before initView calls loadDataList on it; its constructor takes the view
     * first and the context second.
     */
    private MonthlyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_report);
        ButterKnife.bind(this);
        mPresenter = new MonthlyPresenterImpl(this, mContext);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("月报");
        // A LinearLayoutManager lays the rows out in a single vertical column.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerViewGrid.setLayoutManager(manager);
        // Tells RecyclerView that item changes never alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerViewGrid.setHasFixedSize(true);
        mRecyclerViewGrid.setItemAnimator(new DefaultItemAnimator());

        mPresenter.loadDataList();
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(ArrayList<MonthlyBean> result, String respCode, String respDesc) {
        // Each success builds a fresh adapter over result; "E016" starts the logout flow, and any
        // other code shows respDesc as a toast.
        if ("00".equals(respCode)) {
            MonthlyReportAdapter adapter = new MonthlyReportAdapter(mContext, result);
            mRecyclerViewGrid.setAdapter(adapter);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showEmptyView() {
        // Hides the list and shows the empty layout; nothing in this class switches them back.
        mRecyclerViewGrid.setVisibility(View.GONE);
        mEmptyViewMonthly.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "加载失败,请重试");
    }
}
