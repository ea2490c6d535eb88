/*
 * Shows the signed-in user's earnings and lets them transfer the available amount. onCreate asks
 * the presenter for earnings data, and the presenter answers through the EarningsView callbacks.
 * ObtainEarningsData fills the totals, the pie chart and the three indicator dots, and keeps the
 * transferable amount in Earnings. A tap on turn_btn runs Transfer, which reads that value before
 * calling RequestTransfer. ObtainResult then zeroes the display, saves the new balance, shows a
 * success button for two seconds and posts two EventBus events. In both callbacks "00" means
 * success, "E016" shows the logout prompt and any other code shows a toast with the server's
 * message.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsInfoBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.EarningsPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.EarningsPresenter;
import mall.ronghui.com.shoppingmall.ui.view.EarningsView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.PieChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收益
 */
public class EarningsActivity extends SwipeBackActivity implements EarningsView {

    /**
     * Created in onCreate with this activity as its view, so both requests made here come back
     * through ObtainEarningsData, ObtainResult or onFailure.
     */
    private EarningsPresenter mPresenter;
    /**
     * Transferable amount as text from the last successful earnings response. It stays null until
     * data arrives, so Transfer ignores taps before then. It is set to "0" after a transfer so a
     * second tap shows the nothing-to-transfer toast.
     */
    private String Earnings;
    /**
     * Created on the main thread, so runnables posted to it from ChangeBtnStyle's worker thread
     * run where views may be touched.
     */
    private Handler mHandler;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.trading_rl)
    RelativeLayout mTradingRl;
    @BindView(R.id.extend_rl)
    RelativeLayout mExtendRl;
    @BindView(R.id.else_earnings_rl)
    RelativeLayout mElseEarningsRl;
    @BindView(R.id.turn_btn)
    Button mTurnBtn;
    @BindView(R.id.round_mini_img)
    ImageView mRoundMiniImg;
    @BindView(R.id.round_mini_2_img)
    ImageView mRoundMini2Img;
    @BindView(R.id.round_mini_3_img)
    ImageView mRoundMini3Img;
    @BindView(R.id.tv_trading_earnings)
    TextView mTvTradingEarnings;
    @BindView(R.id.tv_extend_earnings)
    TextView mTvExtendEarnings;
    @BindView(R.id.tv_else_earnings)
    TextView mTvElseEarnings;
    @BindView(R.id.rl_add_tx)
    TextView mRlAddTx;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.pie_chart)
    PieChartView mPieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        // Must follow setContentView and come before initView, because initView and the presenter
        // callbacks write to the bound view fields.
        ButterKnife.bind(this);
        mPresenter = new EarningsPresenterImpl(mContext, this);
        // Must exist before any transfer result can reach ChangeBtnStyle, which posts through it.
        mHandler = new Handler();
        initView();
    }


    private void initView() {
        mToolbarTx.setText("我的收益");
        mRlAddTx.setText("规则");
        // Asynchronous; results arrive later in ObtainEarningsData or onFailure.
        mPresenter.RequestEarningsData();
    }


    @OnClick({R.id.trading_rl, R.id.extend_rl, R.id.else_earnings_rl, R.id.turn_btn, R.id.rl_back,
            R.id.rl_add})
    public void onViewClicked(View view) {
        // The three category rows open the list with types 1 to 3, the same numbers that
        // ObtainEarningsData reads from the result types.
        switch (view.getId()) {
            case R.id.trading_rl:
                startIntent(1);
                break;
            case R.id.extend_rl:
                startIntent(2);
                break;
            case R.id.else_earnings_rl:
                startIntent(3);
                break;
            case R.id.turn_btn:
                Transfer();
                break;
            case R.id.rl_back:
                Utils.animation(EarningsActivity.this);
                break;
            case R.id.rl_add:
                Intent intent = new Intent(EarningsActivity.this, WebActivity.class);
                intent.putExtra("type", MsgTag.rule_tag);
                startActivity(intent);
                break;
        }
    }


    /**
     * The type travels as the int extra "type" to EarningsListActivity.
     */
    private void startIntent(int type) {
        Intent intent = new Intent(this, EarningsListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    @Override
    public void ObtainEarningsData(ArrayList<EarningsInfoBean> result, String respCode, String respDesc, String Earnings, String sum, String day, String profit, String extendProfit, String elseProfit) {
        if ("00".equals(respCode)) {
            // Kept for Transfer, which parses it to decide whether a transfer may start.
            this.Earnings = Earnings;
            mTvAmount.setText(Utils.get2PointNum(sum));
            String amount1 = "+ " + Utils.get2PointNum(profit);
            mTvElseEarnings.setText(amount1);
            String amount2 = "+ " + Utils.get2PointNum(extendProfit);
            mTvExtendEarnings.setText(amount2);
            String amount = "+ " + Utils.get2PointNum(elseProfit);
            mTvTradingEarnings.setText(amount);
            // The chart is redrawn only when all three strings are non-empty; otherwise it keeps
            // what it last showed. The all-zero test compares text, so profit "0", extendProfit
            // "0" and elseProfit "0.00" do not match and reach generateData as 0, 0, 0. Exact "0"
            // values instead draw one full slice with centre "0.00". Float.parseFloat throws on
            // text that is not a number.
            if (!TextUtils.isEmpty(profit) && !TextUtils.isEmpty(extendProfit) && !TextUtils.isEmpty(elseProfit)) {
                if ("0".equals(profit) && "0".equals(extendProfit)
                        && "0".equals(elseProfit))
                    DefaultChart(100f, "0.00");
                else
                    generateData(Float.parseFloat(elseProfit),
                            Float.parseFloat(extendProfit),
                            Float.parseFloat(profit),
                            Utils.get2PointNum(Earnings));
            }

            // Each entry's type picks one of the three dots; open "0" shows it and any other value
            // hides it. Types other than "1", "2" and "3" are skipped, and for a repeated type the
            // last entry decides.
            for (int i = 0; i < result.size(); i++) {
                if ("1".equals(result.get(i).getType())) {
                    if ("0".equals(result.get(i).getOpen())) {
                        mRoundMiniImg.setVisibility(View.VISIBLE);
                    } else {
                        mRoundMiniImg.setVisibility(View.GONE);
                    }
                } else if ("2".equals(result.get(i).getType())) {
                    if ("0".equals(result.get(i).getOpen())) {
                        mRoundMini2Img.setVisibility(View.VISIBLE);
                    } else {
                        mRoundMini2Img.setVisibility(View.GONE);
                    }
                } else if ("3".equals(result.get(i).getType())) {
                    if ("0".equals(result.get(i).getOpen())) {
                        mRoundMini3Img.setVisibility(View.VISIBLE);
                    } else {
                        mRoundMini3Img.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }

    }

    /**
     * 生成环装图的数据
     *
     * @param elseEarnings  其他收益
     * @param extendEanings 扩展收益
     * @param trading       交易收益
     * @param center        中间金额
     */

    private void generateData(Float elseEarnings, Float extendEanings, Float trading, String center) {
        LG.e("generateData", "---->" + elseEarnings + "--" + extendEanings + "--" + trading);
        // Values and colours pair by index: 0 is dark_red, 1 is extendColor and 2 is
        // elseEarningsColor. Both arrays must keep the same length and order.
        float mData[] = {elseEarnings, extendEanings, trading};
        int color[] = {getResources().getColor(R.color.dark_red), getResources().getColor(R.color.extendColor), getResources().getColor(R.color.elseEarningsColor)};
        mPieChart.setData(mData, color, center);
        // Requests a redraw so the chart paints the data just set.
        mPieChart.postInvalidate();
    }


    /**
     * One value and one colour, so the chart shows a single slice with the given centre text.
     */
    private void DefaultChart(Float trading, String center) {
        float mData[] = {trading};
        int color[] = {getResources().getColor(R.color.dark_red)};
        mPieChart.setData(mData, color, center);
        mPieChart.postInvalidate();
    }

    /**
     * Same single dark_red slice as DefaultChart, with the centre fixed at "0.00"; used after a
     * successful transfer.
     */
    private void EarningsDefaultData(Float trading) {
        float mData[] = {trading};
        int color[] = {getResources().getColor(R.color.dark_red)};
        mPieChart.setData(mData, color, "0.00");
        mPieChart.postInvalidate();
    }


    @Override
    public void ObtainResult(String respCode, String respDesc, String balance) {
        if ("00".equals(respCode)) {
            EarningsDefaultData(100f);
            changeImageShow();
            // The balance returned by the transfer is stored under the "balance" key.
            Preference.getInstance(mContext).setString("balance", balance);
            Earnings = "0";
            mTurnBtn.setBackgroundResource(R.mipmap.btn_success);
            mTurnBtn.setText("");
            // Keeps the success image up for two seconds, then mRunnable restores the normal
            // background and label.
            ChangeBtnStyle();
            // postSticky keeps the event for subscribers that register later; the next call uses
            // post, which reaches only current subscribers.
            SendAmountChange();
            SendHomeAmountClean();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            // Replaces the "转入中..." label set by Transfer when the request started.
            mTurnBtn.setText("转入红包");
            EventUtil.showToast(mContext, respDesc);

        }
    }

    private void changeImageShow() {
        mTvTradingEarnings.setText("+ 0.00");
        mTvExtendEarnings.setText("+ 0.00");
        mTvElseEarnings.setText("+ 0.00");
        mRoundMiniImg.setVisibility(View.GONE);
        mRoundMini2Img.setVisibility(View.GONE);
        mRoundMini3Img.setVisibility(View.GONE);
    }

    /**
     * 2秒就变回状态
     */
    private void ChangeBtnStyle() {
        // The sleep runs on its own thread so the UI thread is not blocked. Only mRunnable, posted
        // through mHandler, touches the button. If the sleep is interrupted, nothing is posted and
        // the success image stays.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    mHandler.post(mRunnable);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Restores the button's normal background and label; always run through mHandler on the main
     * thread.
     */
    private Runnable mRunnable = new Runnable() {

        public void run() {
            mTurnBtn.setBackgroundResource(R.mipmap.img_selector_btn);
            mTurnBtn.setText("转入红包");
        }
    };


    private void Transfer() {
        // Null or empty Earnings makes the tap do nothing. For example, "0" gives the toast, while
        // "0.01" shows the in-progress label and calls RequestTransfer. Double.parseDouble throws
        // on text that is not a number.
        if (!TextUtils.isEmpty(Earnings)) {
            if (Double.parseDouble(Earnings) <= 0) {
                EventUtil.showToast(mContext, "没有钱可以转入啦~");
            } else {
                mTurnBtn.setText("转入中...");
                mPresenter.RequestTransfer();
            }
        }
    }

    @Override
    public void onFailure() {
        // Reached when either request fails without a response; the message is fixed and does not
        // come from the server.
        EventUtil.showToast(mContext, "网络错误，请稍后重试");
    }

    /**
     * Posts a sticky TypeEvent with code -208; the method takes no event parameter.
     */
    @Subscribe
    public void SendAmountChange() {
        EventBus.getDefault().postSticky(new TypeEvent(MsgTag.round_show));
    }

    @Subscribe
    public void SendHomeAmountClean() {
        // Posts a non-sticky TypeEvent with code -205.
        EventBus.getDefault().post(new TypeEvent(MsgTag.home_amount_clean));
    }

}
