/*
 * Shows the user's referred merchants, with pull-to-refresh, a share entry and a search entry. The
 * presenter is created before initView, because initView calls onRefresh, which uses it. The
 * presenter reports back through showProgress, hideProgress, setData, showEmptyView and
 * showLoadFailMsg. setData fills in the count label and a new adapter, and tapping a row opens
 * MerchantDetailActivity with that merchant's fields as extras.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.CommercialExtendBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.CmcExtendPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.CmcExtendPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.CommercialExtendAdapter;
import mall.ronghui.com.shoppingmall.ui.view.CommercialExtendView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * <p>
 * 拓客列表页
 * </p>
 */
public class CommercialExtendActivity extends SwipeBackActivity implements CommercialExtendView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.people)
    TextView mPeople; //推客列表人数
    @BindView(R.id.extend_Empty_View)
    RelativeLayout mExtendEmptyView; // 数据空状态
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView; // 展示我的推客列表
    @BindView(R.id.SwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh; // 下拉刷新view
    @BindView(R.id.rl_add_tx)
    TextView mRlAddTx;  //分享
    private CommercialExtendAdapter adapter;
    private CmcExtendPresenter mExtendPresenter;
    /**
     * Replaced on each setData call with the list the presenter delivered.
     */
    private ArrayList<CommercialExtendBean> mList;
    
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial_extend);
        ButterKnife.bind(this);
        // Must come before initView, whose onRefresh call immediately calls LoadDataBinding on
        // this presenter.
        mExtendPresenter = new CmcExtendPresenterImpl(mContext, this);
        initView();
    }
    
    private void initView() {
        mToolbarTx.setText("拓客列表");
        mRlAddTx.setText("分享");
        Utils.setRefresh(mContext,mSwipeRefresh,mRecycleView);
        // Pulling down and the first load both go through onRefresh, so the presenter is the only
        // place that loads data.
        mSwipeRefresh.setOnRefreshListener(this);
        // Starts the first load at once, without waiting for a pull gesture.
        onRefresh();
    }
    
    
    @OnClick({R.id.rl_back, R.id.rl_add, R.id.search_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: //返回上一级页面
                Utils.animation(this);
                break;
            case R.id.rl_add: //分享,添加商户二维码
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.search_ll: //查询推客
                startActivity(new Intent(this, SearchMerchantActivity.class));
                break;
        }
    }
    
    private void SearchName() {
    
    }
    
    
    @Override
    public void onRefresh() {
        // 获取商户列表数据
        mExtendPresenter.LoadDataBinding();
    }
    
    @Override
    public void setData(ArrayList<CommercialExtendBean> mList, String respCode, String respDesc) {
        this.mList = mList;
        // Built from the list size before respCode is checked. For example, 3 items give "推荐商户3个".
        String people = "推荐商户" + mList.size() + "个";
        if ("00".equals(respCode)) {
            mPeople.setText(people);
            // An empty list on success only updates the count. Any adapter from an earlier load
            // stays attached here, and the empty view is left to showEmptyView.
            if (mList.size() != 0) {
                //数据显示
                mRecycleView.setVisibility(View.VISIBLE);
                mExtendEmptyView.setVisibility(View.GONE);
                adapter = new CommercialExtendAdapter(mList, mContext);
                mRecycleView.setAdapter(adapter);
                // The click handler reads the mList parameter captured from this call, which
                // shadows the field. Positions therefore index the list that the adapter shows.
                adapter.setOnItemClickListener(new CommercialExtendAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(CommercialExtendActivity.this, MerchantDetailActivity.class);
                        // The extra keys "phone", "card_status", "status", "time", "merchant_name"
                        // and "id" are the contract with MerchantDetailActivity.
                        intent.putExtra("phone", mList.get(position).getUserId()); //商户手机号
                        intent.putExtra("card_status", mList.get(position).getAccountStatus());//商户绑卡状态
                        intent.putExtra("status", mList.get(position).getPhotoStatus());  //商户认证状态
                        intent.putExtra("time", mList.get(position).getRegisterTime()); //注册时间
                        intent.putExtra("merchant_name", mList.get(position).getName()); //商户名称
                        intent.putExtra("id", mList.get(position).getMerchant_id()); //商户ID
                        startActivity(intent);
                    }
                });
            }
        } else if ("E016".equals(respCode)) { //退出登录
            EventUtil.showLogOut(this,mContext,respDesc);
        } else { //操作失败
            EventUtil.showToast(mContext, respDesc);
        }
    }
    
    @Override
    public void showProgress() {
        // Driven by the presenter, so the spinner shows for programmatic loads as well as for
        // pulls.
        mSwipeRefresh.setRefreshing(true);
    }
    
    @Override
    public void hideProgress() {
        mSwipeRefresh.setRefreshing(false);
    }
    
    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext,"加载失败,请重试");
    }
    
    @Override
    public void showEmptyView() {
        // Hides the list and shows the placeholder; setData shows the list again when merchants
        // arrive.
        mExtendEmptyView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
    }
}
