/*
 * Searches merchants by name on the server and lists the matches; tapping one opens its detail
 * screen. A search starts from Enter in the input field or from the pull-to-refresh gesture, and
 * both paths end in doSearch, which hands the trimmed name to the presenter. Results come back
 * through ObtainMerchantsData, which builds a new adapter for each successful response and clears
 * the list when that response is empty. Nothing is requested when the screen opens.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.SearchMerchantPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.SearchMerchantPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.CommercialExtendAdapter;
import mall.ronghui.com.shoppingmall.ui.view.SearchMerchantView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class SearchMerchantActivity extends SwipeBackActivity implements SearchMerchantView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.search_recycler)
    RecyclerView mSearchRecycler;

    private SearchMerchantPresenter mMerchantPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_merchant);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("搜索商户");
        // Makes the search field focusable so the user can type into it right away.
        mEtSearch.setFocusable(true);
        mMerchantPresenter = new SearchMerchantPresenterImpl(mContext, this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager is required before the RecyclerView can lay out any
        // result rows.
        mSearchRecycler.setLayoutManager(manager);
        mSwipeRefresh.setColorSchemeResources(R.color.dark_red, R.color.dark_red, R.color.dark_red);
        // Tells the RecyclerView that item changes never alter its own size, so it can skip
        // relayout of itself.
        mSearchRecycler.setHasFixedSize(true);
        // The spinner starts off because no request is made until the user searches.
        mSwipeRefresh.setRefreshing(false);
        mSearchRecycler.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefresh.setOnRefreshListener(this);
        //键盘监听
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Reacts on the key-up of Enter; returning false below still lets the field
                // process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //取消软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchMerchantActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                }
                return false;
            }
        });


    }

    //进行搜索工作
    private void doSearch() {
        String merchants_name = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(merchants_name)) {
            // An empty query can come from a pull gesture that already shows the spinner, so it is
            // stopped here before the prompt.
            hideProgress();
            EventUtil.showToast(mContext, "请输入搜索商户名");
        } else {
            // The result arrives later through ObtainMerchantsData, not as a return value.
            mMerchantPresenter.RequestSearch(merchants_name);
        }

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        Utils.animation(this);
    }


    @Override
    public void ObtainMerchantsData(String respCode, String respDesc, final ArrayList<CommercialExtendBean> list) {
        if ("00".equals(respCode)) {
            // On success the list is expected to be non-null; an empty one clears the old results
            // below.
            if (list.size() != 0) {
                CommercialExtendAdapter adapter = new CommercialExtendAdapter(list, mContext);
                // Setting a new adapter replaces all earlier results at once.
                mSearchRecycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new CommercialExtendAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(SearchMerchantActivity.this, MerchantDetailActivity.class);
                        // The detail screen reads these keys; note that "phone" carries getUserId
                        // and "id" carries getMerchant_id.
                        intent.putExtra("phone", list.get(position).getUserId());
                        intent.putExtra("card_status", list.get(position).getAccountStatus());
                        intent.putExtra("status", list.get(position).getPhotoStatus());
                        intent.putExtra("time", list.get(position).getRegisterTime());
                        intent.putExtra("merchant_name", list.get(position).getName());
                        intent.putExtra("id", list.get(position).getMerchant_id());
                        startActivity(intent);
                    }
                });
            } else {//没有结果时不再显示上次的结果
                mSearchRecycler.setAdapter(null);
                EventUtil.showToast(mContext, "暂无相关信息");
            }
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
        // Stops the spinner whatever its state; calling this when it is already off has no visible
        // effect.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showLoadFailMsg() {
        // Shown as a fixed "network error, please retry" toast.
        EventUtil.showToast(mContext, "网络错误,请重试");
    }

    @Override
    public void onRefresh() {
        // A pull re-runs whatever query is currently in the field rather than reloading a fixed
        // list.
        doSearch();
    }


}
