/*
 * Shows the user's bound credit cards as a swipeable card pager and sends the chosen card on to
 * bills, repayment record, repayment confirmation, repayment-day setting or card removal, and
 * opens card binding. The card list comes from the presenter, first from initView and again
 * whenever a request_credit_card TypeEvent arrives on the bus. Each successful presenter callback
 * replaces mList and rebuilds the pager. mPosition tracks the page in view and is shared by the
 * click handlers, which act only on real cards (type 0) and never on the type-1 item that
 * setViewPager appends.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.RepaymentCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.RepaymentCardPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.CardPagerAdapter;
import mall.ronghui.com.shoppingmall.ui.view.RepaymentsListView;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.CircleIndicator;
import mall.ronghui.com.shoppingmall.widget.ShadowTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信用卡还款页面
 */

public class RepaymentsActivity extends SwipeBackActivity implements RepaymentsListView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.bills_rl)
    RelativeLayout mBillsRl;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.btn_repayments)
    Button mBtnRepayments;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.circleIndicator)
    CircleIndicator mCircleIndicator;
    private CardPagerAdapter mCardAdapter;
    /**
     * Repayment day passed to each new adapter built by setViewPager; it keeps the last non-empty
     * value given to setDay, so a rebuild after a list refresh reuses it.
     */
    private String def_day = "1";
    private RepaymentCardPresenter mPresenter;
    private ArrayList<CardItem> mList = new ArrayList<>();
    private String cardNo;
    /**
     * Index of the page in view: reset to 0 on each rebuild and updated by the page-change
     * listener, so clicks check it against mList's size before use.
     */
    private int mPosition;
    private String setting_Card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayments);
        // Registered here and unregistered in onDestroy, so list-refresh events reach
        // MainThreadRequestData only while this screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The presenter must exist before initView, which asks it for the card list at once; its
        // replies come back through the RepaymentsListView callbacks below.
        mPresenter = new RepaymentCardPresenterImpl(mContext, this);
        initView();
    }

    private void initView() {
        mRlAdd.setVisibility(View.VISIBLE);
        mToolbarTx.setText("信用卡还款");
        mPresenter.onRequestList();
    }

    /**
     * Stores a non-empty day and sends it to the presenter with the card at position. The card
     * number is DES3-encrypted under a key made by decrypting the stored local_mackey with
     * local_tmk and converting the BCD result to a string. Any exception in the lookup or the
     * encryption shows the key-error toast and sends nothing. An empty day does nothing at all.
     */
    public void setDay(String day, int position) {
        if (!TextUtils.isEmpty(day)) {
            def_day = day;
            String key = Preference.getInstance(mContext).getString("local_mackey", "");
            String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
            try {
                setting_Card = DES3.encode(mList.get(position).getCard_number(), DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key)));
            } catch (Exception e) {
                e.printStackTrace();
                EventUtil.showToast(mContext, "密钥错误,请重新登录");
                return;
            }
            mPresenter.SettingDate(setting_Card, day);
        }
    }

    /**
     * Uses the same key derivation and encryption as setDay, then asks the presenter to remove the
     * card; on an exception it shows the toast and makes no request.
     */
    public void removeCard(int position) {
        String key = Preference.getInstance(mContext).getString("local_mackey", "");
        String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
        try {
            cardNo = DES3.encode(mList.get(position).getCard_number(), DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key)));
        } catch (Exception e) {
            e.printStackTrace();
            EventUtil.showToast(mContext, "密钥错误,请重新登录");
            return;
        }
        mPresenter.RemoveCardResult(cardNo);
    }

    @OnClick({R.id.bills_rl, R.id.btn_repayments, R.id.rl_back, R.id.rl_add, R.id.tv_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bills_rl:
                // The size check guards against an index left over from a longer list, and type 0
                // excludes the trailing type-1 item. With two cards mList holds three items, so a
                // tap while page 2 is shown gives the toast.
                if (mPosition < mList.size() && mList.get(mPosition).getType() == 0) {
                    Intent intent = new Intent(this, BillsActivity.class);
                    // These extras carry the card number as held in the item, not the DES3 form
                    // that is sent to the presenter.
                    intent.putExtra("card_number", mList.get(mPosition).getCard_number());
                    intent.putExtra("card_type", mList.get(mPosition).getCard_type());
                    intent.putExtra("bank_name", mList.get(mPosition).getCard_name());
                    startActivity(intent);
                } else {
                    EventUtil.showToast(mContext, "请选择一张银行卡");
                }
                break;
            case R.id.tv_record:
                if (mPosition < mList.size() && mList.get(mPosition).getType() == 0) {
                    Intent intent = new Intent(this, RepaymentRecordActivity.class);
                    intent.putExtra("card_number", mList.get(mPosition).getCard_number());
                    startActivity(intent);
                } else {
                    EventUtil.showToast(mContext, "请选择一张银行卡");
                }
                break;
            case R.id.btn_repayments:
                if (mPosition < mList.size() && mList.get(mPosition).getType() == 0) {
                    Intent intent = new Intent(this, ConfirmRepaymentsActivity.class);
                    intent.putExtra("card_type", mList.get(mPosition).getCard_type());
                    intent.putExtra("card_name", mList.get(mPosition).getCard_name());
                    intent.putExtra("card_number", mList.get(mPosition).getCard_number());
                    startActivity(intent);
                } else {
                    EventUtil.showToast(mContext, "请选择一张银行卡");
                }
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.rl_add:
                /**
                 * 检查用户状态后进入绑定信用卡页面
                 */
                if (Utils.checkUserStatus(mContext)) {
                    startActivity(new Intent(this, BindingCreditCardActivity.class));
                }
                break;
        }
    }

    /**
     * Runs on the main thread; TypeEvents of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainThreadRequestData(TypeEvent typeEvent) {
        if (MsgTag.request_credit_card == typeEvent.type) {
            mPresenter.onRequestList();
        }
    }

    @Override
    public void ObtainCardListData(String respCode, String respDesc, ArrayList<CardItem> items) {
        // On "00" the old list is emptied and replaced by the returned one, then the pager is
        // rebuilt. "E016" opens the logout dialog, and any other code shows respDesc as a toast.
        // The two callbacks below follow the same steps.
        if ("00".equals(respCode)) {
            if (mList.size() != 0) {
                mList.clear();
            }
            mList = items;
            setViewPager(mList);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void RemoveCardResult(String respCode, String respDesc, ArrayList<CardItem> list) {
        if ("00".equals(respCode)) {
            if (mList.size() != 0) {
                mList.clear();
            }
            mList = list;
            setViewPager(mList);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void SettingDateResult(String respCode, String respDesc, ArrayList<CardItem> arrayList) {
        if ("00".equals(respCode)) {
            if (mList.size() != 0) {
                mList.clear();
            }
            mList = arrayList;
            setViewPager(mList);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    /**
     * Builds a new adapter for each list. The type-1 CardItem is added to the passed list itself,
     * so mList ends up one item longer than the server result. The adapter also receives def_day
     * and this activity.
     */
    private void setViewPager(ArrayList<CardItem> list) {
        mCardAdapter = new CardPagerAdapter();
        CardItem cardItem = new CardItem();
        cardItem.setType(1);
        list.add(cardItem);
        mCardAdapter.addCardItem(list, def_day, mContext, this);

        ShadowTransformer cardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mPosition = 0; // a new adapter shows its first card
        mCircleIndicator.setViewPager(mViewPager);
        cardShadowTransformer.enableScaling(true);
        mViewPager.setPageTransformer(false, cardShadowTransformer);
        mViewPager.setOffscreenPageLimit(1);
        // Keeps the adapter's position and mPosition in step with the page shown; it reads
        // mCardAdapter from the field, so it always targets the newest adapter.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCardAdapter.setPosition(position);
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
