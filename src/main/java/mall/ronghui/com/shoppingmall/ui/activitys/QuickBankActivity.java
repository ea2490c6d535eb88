/*
 * Shows the user's quick-payment bank cards in a pull-to-refresh list and returns the tapped card
 * to the caller. onCreate binds the views, registers with EventBus and builds the presenter. It
 * then calls initView, which reads the intent extras, sets up the adapter and footer, and calls
 * onRefresh to ask the presenter for data. The presenter answers through navigateSuccess, which
 * fills the adapter and installs a click listener that packs the chosen card into a result intent
 * and finishes. An open_card_tag event on EventBus triggers the same reload, and onDestroy
 * unregisters from the bus.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.QuickBankResultBean;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.QuickBankPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.QuickBankPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.QuickBankAdapter;
import mall.ronghui.com.shoppingmall.ui.view.QuickBankView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.WrapRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickBankActivity extends SwipeBackActivity implements QuickBankView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys read in initView; QuickPayActivity sends BANK_NUMBER and POSITION under
     * the same strings.
     */
    public static final String TYPE = "type";
    public static final String POSITION = "position";
    public static final String BANK_NUMBER = "bank_number";
    private QuickBankAdapter mAdapter;
    private QuickBankPresenter mQuickBankPresenter;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.QuickRecycler)
    WrapRecyclerView mQuickRecycler;
    @BindView(R.id.QuickBank_SwipeRefresh)
    SwipeRefreshLayout mQuickBankSwipeRefresh;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tb_toolbar)
    RelativeLayout mTbToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_bank);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter must exist before initView, because initView ends by calling onRefresh,
        // which uses it.
        mQuickBankPresenter = new QuickBankPresenterImpl(mContext, this);
        initView();
    }

    private void initView() {
        // A missing TYPE defaults to 1. Only MsgTag.repayment_record switches the toolbar to a
        // white background, dark text and a black back arrow; every other value keeps the default
        // look with the other title.
        int type = getIntent().getIntExtra(TYPE, 1);
        if (type == MsgTag.repayment_record) {
            mTbToolbar.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbarTx.setText("还款银行");
            mToolbarTx.setTextColor(getResources().getColor(R.color.new_text_color));
            mImgBack.setImageResource(R.mipmap.navigation_black_back);
        } else {
            mToolbarTx.setText("快捷支付");
        }
        String bank_number = getIntent().getStringExtra(BANK_NUMBER);
        int position = getIntent().getIntExtra(POSITION, MsgTag.position);
        Utils.setRefresh(mContext, mQuickBankSwipeRefresh, mQuickRecycler);
        mQuickBankSwipeRefresh.setOnRefreshListener(this);
        // The adapter gets the caller's current card number and position; a missing BANK_NUMBER
        // extra gives null.
        mAdapter = new QuickBankAdapter(this, bank_number, position);
        mQuickRecycler.setAdapter(mAdapter);
        addFooterView();
        onRefresh();
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }

    @Override
    public void navigateSuccess(final ArrayList<QuickBankResultBean> resultBeans, String respCode, String respDesc) {
        // Only response code "00" fills the list. "E016" goes to the log-out handler, and any
        // other code shows respDesc as a toast, leaving the list as it was.
        if ("00".equals(respCode)) {
            mAdapter.setItemLists(resultBeans);
            // The listener captures resultBeans, so position indexes the list delivered with this
            // response; a later successful load replaces it with a listener bound to the new list.
            mAdapter.setOnItemClickListener(new QuickBankAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (!EventUtil.isFastDoubleClick()) {
                        Intent intent = new Intent();
                        intent.putExtra("bank_number", resultBeans.get(position).getCardno());
                        intent.putExtra("bank_name", resultBeans.get(position).getBankName());
                        intent.putExtra("bank_type", resultBeans.get(position).getBankType());
                        intent.putExtra("phone", resultBeans.get(position).getPhone());
                        intent.putExtra("position", position);
                        // The extra keys match QuickPayActivity's constants, and its
                        // onActivityResult reads them only when the result code is
                        // MsgTag.quick_bank_select_tag.
                        setResult(MsgTag.quick_bank_select_tag, intent);
                        finish();
                    }
                }
            });
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * Adds a footer below the cards whose button opens QuickPaymentActivity, with a guard against
     * double taps.
     */
    private void addFooterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout mLayoutFooterView = (FrameLayout) inflater.inflate(R.layout.item_footer, null);
        View mFooterView = inflater.inflate(R.layout.item_footer, mLayoutFooterView, false);
        Button buttonFooterView = (Button) mFooterView.findViewById(R.id.determine_button);
        buttonFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtil.isFastDoubleClick()){
                    startActivity(new Intent(QuickBankActivity.this, QuickPaymentActivity.class));
                }
            }
        });
        mQuickRecycler.addFooterView(mFooterView);
    }

    @Override
    public void showProgress() {
        if (mQuickBankSwipeRefresh.isRefreshing()) {
            mQuickBankSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (mQuickBankSwipeRefresh.isRefreshing()) {
            mQuickBankSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {

    }

    /**
     * Called by the swipe gesture and directly from initView and onRereshThread; results come back
     * through navigateSuccess.
     */
    @Override
    public void onRefresh() {
        mQuickBankPresenter.loadDataList();
    }

    /**
     * Runs on the main thread because it touches views, and ignores every other event type. For
     * open_card_tag it reapplies a vertical layout manager, the refresh colours and an item
     * animator, shows the spinner, reloads and scrolls to the first item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRereshThread(TypeEvent typeEvent) {
        if (typeEvent.type == MsgTag.open_card_tag) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mQuickRecycler.setLayoutManager(manager);
            mQuickBankSwipeRefresh.setColorSchemeResources(R.color.colorRedPrimary,
                    R.color.colorRedPrimary, R.color.colorRedPrimary);
            mQuickRecycler.setHasFixedSize(true);
            mQuickBankSwipeRefresh.setRefreshing(true);
            mQuickRecycler.setItemAnimator(new DefaultItemAnimator());
            onRefresh();
            mQuickRecycler.scrollToPosition(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
