/*
 * Withdrawal result screen: shows the amount passed in the intent, and the stored bank name with
 * the card's last four digits. Each way out (the complete button, the toolbar back area and the
 * hardware back key) runs Utils.animation and then posts an AmountEvent carrying the stored
 * balance on the default EventBus, so subscribers elsewhere can refresh their balance.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.AmountEvent;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuccessActivity extends SwipeBackActivity
{

    /**
     * Intent extra key read in initView; the value is shown unchanged, so callers must put it as a
     * String.
     */
    public static final String EXTRA_WITH_DRAW_AMOUNT = "amount";
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_with_draw_amount)
    TextView mTvWithDrawAmount;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);

        initView();
    }


    private void initView()
    {
        mToolbarTx.setText("提现详情");
        String extra = getIntent().getStringExtra(EXTRA_WITH_DRAW_AMOUNT);
        mTvWithDrawAmount.setText(extra);

        // Card number and bank name come from Preference, not from the intent; both default to an
        // empty string.
        String card_number = Preference.getInstance(mContext).getString("bankCardNo", "");
        String card_type = Preference.getInstance(mContext).getString("bankName", "");

        // A missing card number, or one shorter than 8 characters, leaves the bank label as laid
        // out. Example: "6222001234567890" gives "7890" and the label bankName + " 尾号 7890".
        if (!TextUtils.isEmpty(card_number)&&card_number.length()>=8)
        {
            String number = card_number.substring(card_number.length() - 4);
            String show = card_type + " 尾号 " + number;
            mTvBankName.setText(show);
        }
    }

    @OnClick({R.id.btn_complete, R.id.rl_back})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_complete://完成
                Utils.animation(this);
                ChangeBalance("", Preference.getInstance(mContext)
                        .getString("balance", ""), MsgTag.balance_msg_tag);
                break;
            case R.id.rl_back:
                Utils.animation(this);
                ChangeBalance("", Preference.getInstance(mContext)
                        .getString("balance", ""), MsgTag.balance_msg_tag);
                break;
        }
    }

    /**
     * Only KEYCODE_BACK is intercepted; it posts the balance event and still returns the
     * superclass result, so default back handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        }
        Utils.animation(this);
        ChangeBalance("", Preference.getInstance(mContext)
                .getString("balance", ""), MsgTag.balance_msg_tag);
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds an AmountEvent with an empty withdrawal amount plus the given balance and tag, and
     * posts it; every caller here passes the stored "balance" preference and
     * MsgTag.balance_msg_tag.
     */
    @Subscribe
    public void ChangeBalance(String withDrawAmont, String balance, int tag)
    {

        EventBus.getDefault().post(new AmountEvent(withDrawAmont, balance, tag));
    }
}
