/*
 * Builds the home screen: a pull-to-refresh list whose header holds a banner carousel, an amount
 * label and scan, quick-pay and earnings entry points, then three image rows that each open a
 * screen, then a footer. The presenter is made in onCreate. Once the views are bound in
 * onCreateView, lazyLoad asks it for user info, balance and banner pictures. It answers through
 * the view callbacks (progress, banner, amount, error methods). The header fields mBanner and
 * tv_amount only exist after initView has run. Other screens can reset the amount through EventBus
 * while the view is registered.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.model.bean.result.BannerBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.HomePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.HomePresenter;
import mall.ronghui.com.shoppingmall.ui.activitys.ApplyCardActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.CommercialExtendActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.EarningsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.LoginActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QrCodePayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QuickPayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.RepaymentsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WebActivity;
import mall.ronghui.com.shoppingmall.ui.adapter.HomeAdapter;
import mall.ronghui.com.shoppingmall.ui.view.HomeFragmentView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.GlideImageLoader;
import mall.ronghui.com.shoppingmall.widget.WrapRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页类
 */
public class HomeFragment extends BaseFragment implements HomeFragmentView, SwipeRefreshLayout.OnRefreshListener {
    public static boolean status;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.wrap_recycler)
    WrapRecyclerView mWrapRecycler;

    /**
     * Image addresses taken from the latest successful banner response, one per BannerBean in the
     * same order; cleared before each fill so a second response does not append to the first.
     */
    private ArrayList<String> pic = new ArrayList<>();

    private HomePresenter mHomePresenter;
    /**
     * Both mBanner and tv_amount are assigned in addHeadView and stay null until initView runs, so
     * onStart, the callbacks and changeAmount depend on the view having been created first.
     */
    private Banner mBanner;
    private TextView tv_amount;

    /**
     * Drawable ids for the list rows; the click switch below maps positions 0, 1 and 2 to screens
     * in this same order.
     */
    private ArrayList<Integer> mList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.fragment_home_view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play is started here and stopped in onStop, so the carousel only cycles while the
        // fragment is started.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    protected void initView(LayoutInflater v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists; the presenter gets this fragment as its callback target,
        // and its first requests come from lazyLoad in onCreateView.
        mHomePresenter = new HomePresenterImpl(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which uses mSwipeRefresh and mWrapRecycler.
        ButterKnife.bind(this, rootView);
        // Registers changeAmount for events; paired with unregister in onDestroyView, so each view
        // creation registers once.
        EventBus.getDefault().register(this);
        initView();
        // Loading runs on every view creation, not on visibility changes; setUserVisibleHint only
        // passes the flag to the superclass.
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Fires three independent presenter requests; their results arrive later through
     * ObtainBannerInfo, setMerchantsMoneyTv and the error and progress callbacks.
     */
    protected void lazyLoad() {
        mHomePresenter.loadUserInfo();
        mHomePresenter.loadUserBalance();
        mHomePresenter.loadBannerPic();
    }

    /*
    * 初始化View
    * */
    private void initView() {

        // Cleared first so that creating the view again on the same fragment instance keeps three
        // rows instead of six.
        mList.clear();
        mList.add(R.mipmap.credit_card_bg);
        mList.add(R.mipmap.extend_bg);
        mList.add(R.mipmap.card_bg);

        Utils.setRefresh(mContext, mSwipeRefresh, mWrapRecycler);
        mSwipeRefresh.setOnRefreshListener(this);

        HomeAdapter homeAdapter = new HomeAdapter(mContext, mList);
        mWrapRecycler.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each case starts its activity only when EventUtil.isFastDoubleClick returns
                // false; any other position does nothing.
                switch (position) {
                    //还款
                    case 0:
                        if (!EventUtil.isFastDoubleClick()) {
                            startActivity(new Intent(mContext, RepaymentsActivity.class));
                        }

                        break;
                    //商户拓展
                    case 1:
                        if (!EventUtil.isFastDoubleClick()) {
                            startActivity(new Intent(mContext, CommercialExtendActivity.class));
                        }
                        break;
                    //权益卡
                    case 2:
                        if (!EventUtil.isFastDoubleClick()) {
                            startActivity(new Intent(mContext, ApplyCardActivity.class));
                        }
                        break;

                }
            }
        });

        // The header must be added here because it creates mBanner and tv_amount, which onStart
        // and the presenter callbacks use.
        addHeadView();
        addFootView();

    }


    /**
     * 添加头布局
     */
    private void addHeadView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // This first inflation only serves as the parent for the second, so headView gets layout
        // params from it while staying unattached (attachToRoot false) and can be added as a list
        // header.
        LinearLayout head = (LinearLayout) inflater.inflate(R.layout.content_scrolling, null);
        View headView = inflater.inflate(R.layout.content_scrolling, head, false);

        ImageView scanImg = (ImageView) headView.findViewById(R.id.img_scan);
        ImageView quickImg = (ImageView) headView.findViewById(R.id.img_quick);
        tv_amount = (TextView) headView.findViewById(R.id.tv_amount);

        mBanner = (Banner) headView.findViewById(R.id.banner);
        RelativeLayout rlMyEarnings = (RelativeLayout) headView.findViewById(R.id.my_earnings_rl);

        rlMyEarnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtil.isFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), EarningsActivity.class));
                }
            }
        });

        scanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtil.isFastDoubleClick()) {
                    // Scan and quick pay need two checks, no fast double tap and
                    // Utils.checkUserStatus returning true; the earnings row above only needs the
                    // first.
                    if (Utils.checkUserStatus(mContext)) {
                        startActivity(new Intent(getActivity(), QrCodePayActivity.class));
                    }
                }
            }
        });

        quickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtil.isFastDoubleClick()) {
                    if (Utils.checkUserStatus(mContext)) {
                        startActivity(new Intent(getActivity(), QuickPayActivity.class));
                    }
                }
            }
        });
        mWrapRecycler.addHeaderView(headView);
    }

    /**
     * 添加结尾布局
     */
    private void addFootView() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout foot = (LinearLayout) inflater.inflate(R.layout.foot_view_layout, null);
        // Same two-step inflation as the header: foot is only a parent for layout params, and
        // footView is the unattached view that is added.
        View footView = inflater.inflate(R.layout.foot_view_layout, foot, false);

        //添加结尾布局在底部
        mWrapRecycler.addFooterView(footView);

    }

    @Override
    public void showProgress() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Only turns the spinner off if it is on, so a hide call with no refresh running does
        // nothing.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /*
    * 首页轮播图
    * */
    @Override
    public void ObtainBannerInfo(String respCode, String respDesc, final ArrayList<BannerBean> list) {
        // Only response code "00" updates the carousel; any other code leaves the current banner
        // as it was.
        if ("00".equals(respCode)) {
            mBanner.setImageLoader(new GlideImageLoader());
            pic.clear();
            for (int i = 0; i < list.size(); i++) {
                pic.add(list.get(i).getPic());
            }
            mBanner.setImages(pic);
            mBanner.setIndicatorGravity(6);
            //轮播的时间
            mBanner.setDelayTime(3000);
            mBanner.start();
            //设置监听
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("type", MsgTag.banner_link);
                    intent.putExtra("banner", list.get(position).getTitle());
                    intent.putExtra("link", list.get(position).getUrl());
                    startActivity(intent);
                }
            });
        }
    }

    /*
    * 首页金额展示
    * */
    @Override
    public void setMerchantsMoneyTv(String total, String merchantsMoney, String cardFeeBlance) {
        // Only total reaches the screen, formatted through Utils.get2PointNum.
        tv_amount.setText(Utils.get2PointNum(total));
    }

    /*
    * 错误提示
    * */
    @Override
    public void showErrorToast(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    /*
    * 错误提示
    * */
    @Override
    public void showErrorPrompt(String prompt) {
        // A null or empty prompt shows nothing. The dialog cannot be cancelled, so its button is
        // the only way out: it sets login_state to false, opens LoginActivity and then calls
        // App.getInstance().exitApp().
        if (!TextUtils.isEmpty(prompt)) {
            new MaterialDialog.Builder(mContext)
                    .content(prompt)
                    .contentColor(getResources().getColor(R.color.new_text_color))
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Preference.getInstance(mContext).setBoolean("login_state", false);
                            startActivity(new Intent(mContext, LoginActivity.class));
                            App.getInstance().exitApp();
                        }
                    })
                    .positiveColor(getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads user info and balance only; the banner is loaded once per view
        // creation, in lazyLoad.
        mHomePresenter.loadUserInfo();
        mHomePresenter.loadUserBalance();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAmount(TypeEvent event) {
        // Delivered on the main thread; a null event is ignored, and only the home_amount_clean
        // type resets the label, to "0.00".
        if (event == null) {
            return;
        }
        if (event.type == MsgTag.home_amount_clean) {
            tv_amount.setText("0.00");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered when the view goes, matching the register in onCreateView, so no event
        // reaches tv_amount once its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
