/*
 * Builds the "my" tab: it shows the merchant name and level stored in Preference and opens a
 * screen for each tapped row or the title's right button. A small dot on the earnings row is shown
 * when a TypeEvent of type round_show arrives and hidden when that row is tapped. The fragment
 * registers with EventBus in onCreateView and unregisters in onDestroyView. Because the
 * subscription is sticky, an event posted before the view existed is still delivered on
 * registration.
 */
package mall.ronghui.com.shoppingmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseFragment;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.ui.activitys.MyRateActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PersonInfoActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PurseActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ServiceActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SettingActivity;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的类
 */

public class PersonFragment extends BaseFragment {

    @BindView(R.id.title_right_rl)
    RelativeLayout mTitleRightRl;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_mode)
    TextView mTvUserMode;
    @BindView(R.id.img_round)
    ImageView mImgRound;
    @BindView(R.id.earnings_rl)
    RelativeLayout mEarningsRl;
    @BindView(R.id.service_rl)
    RelativeLayout mServiceRl;
    @BindView(R.id.rate_rl)
    RelativeLayout mRateRl;
    /**
     * Fetched in onCreate and read in initView, which also calls Preference.getInstance directly
     * for the merchant name.
     */
    private Preference mPreference;

    @Override
    protected int getLayout() {
        return R.layout.fragment_person_view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreference = Preference.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        //注册EventBus
        EventBus.getDefault().register(this);
        initView();
        return rootView;

    }


    private void initView() {
        mTvTitle.setText("我的");
        // When no merchant name is stored, the label is set to an empty string.
        mTvUserName.setText(Preference.getInstance(mContext).getString("merchantName", ""));
        String level = mPreference.getString("local_merchantlevel", "");
        Utils.Level(level, mTvUserMode);
    }


    @OnClick({R.id.earnings_rl, R.id.rl_msg, R.id.service_rl, R.id.rate_rl, R.id.title_right_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earnings_rl:
                // The dot is hidden before PurseActivity opens and stays hidden until another
                // round_show event arrives, for example a sticky one delivered when the view is
                // registered again.
                mImgRound.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), PurseActivity.class));
                break;
            case R.id.rl_msg:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.service_rl:
                startActivity(new Intent(getActivity(), ServiceActivity.class));
                break;
            case R.id.rate_rl:
                startActivity(new Intent(getActivity(), MyRateActivity.class));
                break;
            case R.id.title_right_rl:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    //添加Eventbus粘性EventBus
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainThreadShowRound(TypeEvent event) {
        if (event == null) {
            return;
        }
        //显示小圆圈
        if (event.type == MsgTag.round_show) {
            mImgRound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除粘性事件
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
