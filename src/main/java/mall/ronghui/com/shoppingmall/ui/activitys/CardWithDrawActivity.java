/*
 * Earnings screen for card income. It shows the total profit and the withdrawable balance, and it
 * pages between two record lists through a SlidingTabLayout over a SwipeViewPager. The figures
 * arrive as a sticky AmountEvent on EventBus; onMainEvent accepts only tag 1, shows both amounts
 * and keeps the balance in Blance. Tapping withdraw opens WithDrawActivity and posts a sticky
 * tag-3 AmountEvent that carries that balance, so the next screen can read it when it registers.
 * onDestroy unregisters and clears every sticky event on the default bus.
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
import mall.ronghui.com.shoppingmall.ui.fragments.ProfitFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.SettleFragment;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.SwipeViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//收益管理

public class CardWithDrawActivity extends SwipeBackActivity {

    /**
     * Balance from the last tag-1 event; it is null until such an event arrives and is forwarded
     * with the tag-3 event.
     */
    private String Blance;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.btn_withdraw)
    TextView mBtnWithdraw;
    @BindView(R.id.ProfitSum)
    TextView mProfitSum;
    @BindView(R.id.profit_WithDraw)
    TextView mProfitWithDraw;

    /**
     * Tab titles and fragments are paired by index, so both lists must be filled in the same
     * order.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardwith_draw);
        ButterKnife.bind(this);

        // Registering after the views are bound lets a sticky event that is already on the bus
        // reach onMainEvent at once and write into the bound TextViews.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("卡吧收益");
        mTitleList.add("提现记录");
        mTitleList.add("分润记录");
        mFragments.add(new SettleFragment());
        mFragments.add(new ProfitFragment());
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.Card_flyTab);
        SwipeViewPager vp = (SwipeViewPager) findViewById(R.id.Cardviewpager);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
    }

    @OnClick({R.id.rl_back, R.id.btn_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                if (Utils.checkUserStatus(mContext)) {
                    startActivity(new Intent(this, WithDrawActivity.class));
                    // This is posted after startActivity but before the new activity is created.
                    // Because it is sticky, WithDrawActivity still receives it when it registers.
                    // The amount is sent empty.
                    onEventOnClickThread("", Blance, 3);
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
        // Only tag 1 is handled here. For example, an event with Amount "12.5" and Blance "3"
        // fills the two fields with the Utils.get2PointNum text of each value plus "元".
        if (event.tag == 1) {
            String profitSum = Utils.get2PointNum(event.Amount) + "元";
            mProfitSum.setText(profitSum);

            Blance = event.Blance;
            String cardFee = Utils.get2PointNum(Blance) + "元";
            mProfitWithDraw.setText(cardFee);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears sticky events of every type on the default bus, not only those this screen
        // posted, so screens opened afterwards no longer receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
