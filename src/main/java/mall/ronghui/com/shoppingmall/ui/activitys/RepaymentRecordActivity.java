/*
 * Shows repayment records for the card number passed in the Intent, in a pull-to-refresh list.
 * Every refresh, including the first one started from initView, encrypts the card number with a
 * key derived from stored preferences and asks the presenter for records. The results arrive in
 * ObtainRecordData, which shows either the list or an empty view.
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
import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.RepaymentRecordPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentRecordPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.RepaymentRecordAdapter;
import mall.ronghui.com.shoppingmall.ui.view.RepaymentRecordView;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class RepaymentRecordActivity extends SwipeBackActivity implements RepaymentRecordView, SwipeRefreshLayout.OnRefreshListener {

    public static final String CARD_NUMBER = "card_number";//卡号

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    private RepaymentRecordPresenter mPresenter;
    private String card_number;
    /**
     * The encrypted form of card_number, rebuilt on each refresh.
     */
    private String cardNo;//卡号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("信用卡还款");
        mPresenter = new RepaymentRecordPresenterImpl(mContext, this);
        card_number = getIntent().getStringExtra(CARD_NUMBER);
        Utils.setRefresh(mContext, mSwipeRefresh, mRecycleView);
        mSwipeRefresh.setOnRefreshListener(this);
        // Loads the first page of data directly, without waiting for a swipe.
        onRefresh();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        Utils.animation(this);
    }

    @Override
    public void ObtainRecordData(String respCode, String respDesc, ArrayList<RepaymentRecordBean> data) {
        if ("00".equals(respCode)) {
            // An empty list hides the refresh layout and shows the empty view. Later data swaps
            // the visibility back through showDataView.
            if (data.size() == 0) {
                showEmptyView();
            } else {
                showDataView();
                // Each successful response creates a new adapter, replacing the previous list
                // entirely.
                RepaymentRecordAdapter adapter = new RepaymentRecordAdapter(mContext, data);
                mRecycleView.setAdapter(adapter);
            }
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    private void showDataView() {
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Stops the spinner only while it is still running.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mSwipeRefresh.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        String key = Preference.getInstance(mContext).getString("local_mackey", "");
        String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
        try {
            // The same key derivation as the quick-payment screen. If it throws, the trace is
            // printed and cardNo keeps its earlier value, which is null on the first refresh, and
            // that value is still passed to the presenter.
            String listEncrypt = DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key));
            cardNo = DES3.encode(card_number, listEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter.RequestData(cardNo);
    }
}
