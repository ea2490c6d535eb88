/*
 * Shows the user's rates in a pull-to-refresh list as the view half of a presenter pair. initView
 * creates MyRatePresenterImpl with this activity as its MyRateView, sets up the refresh layout and
 * triggers a first load. Each refresh asks the presenter to LoadDataView. The presenter then
 * reports back through showProgress, hideProgress, setData, showLoadFailMsg and showEmptyView.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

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
import mall.ronghui.com.shoppingmall.model.bean.result.RateResult;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.MyRatePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.MyRatePresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.RateAdapter;
import mall.ronghui.com.shoppingmall.ui.view.MyRateView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class MyRateActivity extends SwipeBackActivity implements MyRateView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.RateRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyview_rate)
    RelativeLayout mEmptyviewRate;
    @BindView(R.id.RateRefresh)
    SwipeRefreshLayout mRateRefresh;

    private MyRatePresenter mMyRatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rate);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // Must be created before onRefresh at the end of this method, which calls straight into
        // it.
        mMyRatePresenter = new MyRatePresenterImpl(mContext, this);
        mToolbarTx.setText("我的费率");
        Utils.setRefresh(mContext, mRateRefresh, mRecyclerView);
        mRateRefresh.setOnRefreshListener(this);
        // Called directly to load once on open without a user pull; the spinner depends on the
        // presenter calling showProgress.
        onRefresh();
    }

    @OnClick(R.id.rl_back)
    public void onClick() {

        Utils.animation(this);
    }

    @Override
    public void onRefresh() {

        mMyRatePresenter.LoadDataView();
    }

    @Override
    public void setData(ArrayList<RateResult> mResultList, String respCode, String respDesc) {

        // Each success builds a fresh RateAdapter, replacing the previous one instead of updating
        // it.
        if ("00".equals(respCode)) {

            RateAdapter adapter = new RateAdapter(mResultList, mContext);
            mRecyclerView.setAdapter(adapter);

        } else if ("E016".equals(respCode)) {

            // "E016" hands respDesc to EventUtil.showLogOut; any other non-"00" code only shows
            // the description as a toast.
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {

            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showProgress() {

        mRateRefresh.setRefreshing(true);

    }

    @Override
    public void hideProgress() {

        // Turning the spinner off is left to the presenter, since neither setData nor
        // showLoadFailMsg does it.
        mRateRefresh.setRefreshing(false);
    }

    @Override
    public void showLoadFailMsg() {

        EventUtil.showToast(mContext, "加载失败,请重试");

    }

    @Override
    public void showEmptyView() {

        // Hides the list and shows the empty placeholder.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyviewRate.setVisibility(View.VISIBLE);
    }
}
