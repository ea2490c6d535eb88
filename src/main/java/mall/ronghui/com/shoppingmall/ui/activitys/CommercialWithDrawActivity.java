/*
 * Merchant earnings screen, built like the card earnings screen. It has two record tabs in a
 * SwipeViewPager, and its total and withdrawable amounts are filled from a sticky AmountEvent.
 * Here only tag 2 is shown, and the balance is kept in Blance. The withdraw button opens
 * EarningsWithDrawActivity and posts a sticky tag-4 event that carries that balance. The screen
 * registers on the default EventBus in onCreate, and in onDestroy unregisters and clears all sticky
 * events.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.AmountEvent;
import mall.ronghui.com.shoppingmall.ui.adapter.MyFragmentPagerAdapter;
import mall.ronghui.com.shoppingmall.ui.fragments.CommercialProfitFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.CommercialSettleFragment;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.SwipeViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商户收益
public class CommercialWithDrawActivity extends SwipeBackActivity {

    /**
     * Balance from the latest tag-2 event; it is null until such an event arrives and is forwarded
     * with the tag-4 event.
     */
    private String Blance;

    @BindView(R.id.Earnings_btn_withdraw)
    TextView mEarningsBtnWithdraw;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.EarningsProfitSum)
    TextView mEarningsProfitSum;
    @BindView(R.id.Earningsprofit_WithDraw)
    TextView mEarningsprofitWithDraw;

    /**
     * Titles and fragments pair by index: the first tab shows CommercialProfitFragment and the
     * second shows CommercialSettleFragment.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial_withdraw);
        ButterKnife.bind(this);
        // Registered after binding, so a pending sticky event can update the bound views at once.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("商户收益");
        mTitleList.add("提现记录");
        mTitleList.add("分润记录");
        mFragments.add(new CommercialProfitFragment());
        mFragments.add(new CommercialSettleFragment());
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.Commercial_flyTab);
        SwipeViewPager vp = (SwipeViewPager) findViewById(R.id.CommercialViewpager);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
    }


    @OnClick({R.id.rl_back, R.id.Earnings_btn_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Earnings_btn_withdraw:
                if (Utils.checkUserStatus(mContext)) {
                    startActivity(new Intent(this, EarningsWithDrawActivity.class));
                    // Posted sticky after startActivity, so EarningsWithDrawActivity still
                    // receives it when it registers; the amount is sent empty.
                    onEventOnClickThread("", Blance, 4);
                }
                break;
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
        }
    }

    @Subscribe
    public void onEventOnClickThread(String amount, String blance, int tag) {
        EventBus.getDefault().postSticky(new AmountEvent(amount, blance, tag));
    }

    /**
     * 这个方法可以在主线程中接收EventBus传来的数据， 然后进行界面操作，而不会造成卡顿或阻塞
     *
     * @param event 传递的Event对象
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(AmountEvent event) {
        // Other tags, such as the 3 and 4 posted for the withdraw screens, are ignored. For
        // example, a tag-2 event with Blance "8" shows its get2PointNum text plus "元" as the
        // withdrawable amount, and Amount is shown the same way as the total.
        if (event.tag == 2) {
            Blance = event.Blance;
            String blance = Utils.get2PointNum(Blance) + "元";
            mEarningsprofitWithDraw.setText(blance);
            String feeAmount = event.Amount;
            String fee = Utils.get2PointNum(feeAmount) + "元";
            mEarningsProfitSum.setText(fee);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes every sticky event on the default bus, including the tag-4 event posted from
        // here, so screens opened later no longer receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
