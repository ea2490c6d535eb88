/*
 * Lets the user pick an opening bank from a list fetched for the province, city and card number in
 * the launch intent, and hands the chosen name back to the caller. onRefresh asks the presenter
 * for the list, and the presenter answers through ObtainBankList, which keeps the full list in
 * mArrayList and rebuilds the adapter. SearchBank filters that cached list locally, so a search
 * finds banks only after a successful load. Tapping any row returns its name under "bank_name"
 * with result code MsgTag.settle_tag and closes the screen.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.SearchBankPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchBankPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.BankItemAdapter;
import mall.ronghui.com.shoppingmall.ui.view.SearchBankView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class SearchBankActivity extends SwipeBackActivity implements SearchBankView, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Intent extra keys read once in initView; a caller that omits one leaves the matching field
     * null, and that null goes to the presenter on every request.
     */
    public static final String EXTRA_PROVINCES = "Provinces";

    public static final String EXTRA_CITY = "city";

    public static final String EXTRA_CARD_NUMBER = "card_number";

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private BankItemAdapter mAdapter;
    private SearchBankPresenter mPresenter;
    /**
     * Request filters copied from the launch intent and reused unchanged by every refresh.
     */
    private String provinces, city, card_number;
    /**
     * Last list from a successful load; SearchBank searches only this, and each successful
     * response replaces it.
     */
    private ArrayList<String> mArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bank);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("开户银行");
        // The presenter must exist before the onRefresh call at the end of initView, which uses it
        // at once.
        mPresenter = new SearchBankPresenterImpl(mContext, this);
        city = getIntent().getStringExtra(EXTRA_CITY);
        provinces = getIntent().getStringExtra(EXTRA_PROVINCES);
        card_number = getIntent().getStringExtra(EXTRA_CARD_NUMBER);
        Utils.setRefresh(mContext, mSwipeRefresh, mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        // An empty adapter is attached so the list has one before the first response arrives.
        mAdapter = new BankItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
      //键盘监听
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so one press runs one search instead of also
                // firing on key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchBankActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    SearchBank();
                }
                // Returning false leaves the key event unconsumed, so the field still handles it
                // as usual.
                return false;
            }
        });
        // Loads the list as soon as the screen opens, without waiting for a pull gesture.
        onRefresh();
    }


    @OnClick({R.id.tv_search, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_search:
                // The button label doubles as state: "取消" (Cancel) means a filtered list is
                // showing, so the tap restores "查询" (Search) and reloads the full list; any other
                // label runs a search.
                if ("取消".equals(mTvSearch.getText())) {
                    mTvSearch.setText("查询");
                    onRefresh();
                } else {
                    SearchBank();
                }
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull gesture, screen start and the cancel button all land here and request the full list
        // with the same three filters.
        mPresenter.RequestBank(provinces, city, card_number);
    }

    @Override
    public void ObtainBankList(String respCode, String respDesc, final ArrayList<String> list) {
        // "00" counts as success, "E016" goes to the logout prompt, and any other code only shows
        // respDesc as a toast.
        if ("00".equals(respCode)) {
            mArrayList = list;
            // A fresh adapter is built per response, so the click listener has to be set on this
            // new instance.
            mAdapter = new BankItemAdapter(mContext, list);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnItemClickListener(new BankItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent in = new Intent();
                    // The listener closes over this response's list, so position indexes the same
                    // list the adapter shows.
                    in.putExtra("bank_name", list.get(position));
                    setResult(MsgTag.settle_tag, in);
                    finish();
                }
            });

        } else if ("E016".equals(respCode)) {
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
    public void showEmptyView() {

    }

    @Override
    public void hideProgress() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFailMsg() {

    }

    /**
     * Keeps every cached name that contains the trimmed input as a substring; with ["ABC Bank",
     * "XYZ Bank"] cached, input "ABC" keeps only "ABC Bank".
     */
    private void SearchBank() {
        String bank_name = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(bank_name)) {
            // The label flips to cancel even when nothing matches, so the next button tap reloads
            // the full list instead of searching again.
            mTvSearch.setText("取消");
            final ArrayList<String> list = new ArrayList<>();
            if (mArrayList != null && mArrayList.size() != 0) {
                for (int i = 0; i < mArrayList.size(); i++) {
                    if (mArrayList.get(i).contains(bank_name)) {
                        list.add(mArrayList.get(i));
                    }
                }
            }
            // With no match the previous list stays on screen and only the "no related
            // information" toast appears.
            if (list.size() == 0) {
                EventUtil.showToast(mContext, "暂无相关信息");
            } else {
                mAdapter = new BankItemAdapter(mContext, list);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mAdapter.setOnItemClickListener(new BankItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent in = new Intent();
                        in.putExtra("bank_name", list.get(position));
                        setResult(MsgTag.settle_tag, in);
                        finish();
                    }
                });

            }

        } else {
            // Empty or whitespace-only input shows only a prompt; the list and the button label
            // stay as they were.
            EventUtil.showToast(mContext, "请输入关键词");
        }
    }
}
