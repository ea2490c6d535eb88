/*
 * Shows one month's transaction summary. initView reads year and month from the Intent and builds
 * a pager with one MonthlyDetailFragment per payment channel, tied to a tab strip. It then asks
 * the presenter to load totals for year+month, and the reply arrives in resultData, which fills
 * the summary texts and the line chart. The export button opens a bottom sheet pre-filled with the
 * saved email. Tapping the sheet's row starts EmailActivity for a result, which onActivityResult
 * writes into the sheet and the email field. The sheet's button sends the export request, whose
 * reply arrives in exportReport.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.MonthlyDetailPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.MonthlyDetailPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.MyFmPagerAdapter;
import mall.ronghui.com.shoppingmall.ui.fragments.MonthlyDetailFragment;
import mall.ronghui.com.shoppingmall.ui.view.MonthlyDetailView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.LineChartView;
import mall.ronghui.com.shoppingmall.widget.SwipeViewPager;

public class MonthlyDetailActivity extends SwipeBackActivity implements MonthlyDetailView{

    /**
     * Set in onCreate before initView, which calls LoadData on it.
     */
    private MonthlyDetailPresenter mDetailPresenter;
    /**
     * Built on the first showDialog call and reused after that; exportReport dismisses it, so an
     * export reply expects the sheet to have been built.
     */
    private BottomSheetDialog mSheetDialog;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.amount_tv)
    TextView mAmountTv;
    @BindView(R.id.count_tv)
    TextView mCountTv;
    @BindView(R.id.earnings_tv)
    TextView mEarningsTv;
    @BindView(R.id.poundage_tv)
    TextView mPoundageTv;
    @BindView(R.id.detail_tab)
    TabLayout mDetailTab;
    @BindView(R.id.detail_vp)
    SwipeViewPager mDetailVp;
    @BindView(R.id.export_btn)
    Button mExportBtn;
    @BindView(R.id.line_chart)
    LineChartView mLineChart;

    /**
     * Email label inside the sheet; it stays null until showDialog builds the sheet, and
     * onActivityResult writes to it.
     */
    private TextView tv_email;
    //折线图相关
    private int[] mDateArray = new int[3];
    /**
     * Chart buffers of three slots each, holding the date labels and amounts copied from the
     * response in list order; they are reused on every reply.
     */
    private double[] mDataValues = new double[3];

    /**
     * Intent extra keys for year and month; both are read as strings and joined with no separator
     * to form request keys.
     */
    public static final String EXTRA_YEAR = "0";
    public static final String EXTRA_MONTH = "1";
    private String year;
    private String month;
    private String email;

    /**
     * Channel codes handed to each fragment; they are not consecutive, since quick is 5 and
     * unionpay is 4.
     */
    public static final int MONTHLY_DETAIL_ALL = 0;
    public static final int MONTHLY_DETAIL_WE_CHAT = 1;
    public static final int MONTHLY_DETAIL_ALIPAY = 2;
    public static final int MONTHLY_DETAIL_QUICK = 5;//快捷支付 无卡支付
    public static final int MONTHLY_DETAIL_UNIONPAY = 4;//银联闪付 远程无密

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_detail);
        ButterKnife.bind(this);
        mDetailPresenter = new MonthlyDetailPresenterImpl(mContext, this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("详情");
        // The saved email from preferences, empty if none, pre-fills the export sheet.
        email = Preference.getInstance(mContext).getString("email", "");
        year = getIntent().getStringExtra(EXTRA_YEAR);
        month = getIntent().getStringExtra(EXTRA_MONTH);
        String time = year+"年"+month+"月";
        mTimeTv.setText(time);

        mDetailVp.setOffscreenPageLimit(1);
        // year and month are already read at this point, which matters because setViewPager passes
        // those fields into every fragment.
        setViewPager(mDetailVp);
        mDetailTab.addTab(mDetailTab.newTab().setText("全部"));
        mDetailTab.addTab(mDetailTab.newTab().setText("微信"));
        mDetailTab.addTab(mDetailTab.newTab().setText("支付宝"));
        mDetailTab.addTab(mDetailTab.newTab().setText("快捷支付"));
        mDetailTab.addTab(mDetailTab.newTab().setText("银联闪付"));
        mDetailTab.setTabMode(TabLayout.MODE_FIXED);
        mDetailTab.setupWithViewPager(mDetailVp);

        // The request key is year and month joined together; the result comes back through
        // resultData or showLoadFailMsg.
        mDetailPresenter.LoadData(year+month);
    }

    private void setViewPager(ViewPager vp) {
        // The order of the addFragment calls decides which channel each page index shows.
        MyFmPagerAdapter adapter = new MyFmPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MonthlyDetailFragment.newInstance(MONTHLY_DETAIL_ALL, year, month), "全部");
        adapter.addFragment(MonthlyDetailFragment.newInstance(MONTHLY_DETAIL_WE_CHAT, year, month), "微信");
        adapter.addFragment(MonthlyDetailFragment.newInstance(MONTHLY_DETAIL_ALIPAY, year, month), "支付宝");
        adapter.addFragment(MonthlyDetailFragment.newInstance(MONTHLY_DETAIL_UNIONPAY, year, month), "快捷支付");
        adapter.addFragment(MonthlyDetailFragment.newInstance(MONTHLY_DETAIL_QUICK, year, month), "银联闪付");
        vp.setAdapter(adapter);
    }

    @OnClick({R.id.export_btn, R.id.rl_back})
    public void onClick(View view) {
        // Both bound clicks arrive here: export opens the email sheet, and back runs the exit
        // animation.
        switch (view.getId()) {
            case R.id.export_btn:
                showDialog();
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void resultData(String respCode, String respDesc, String amount, String account,
                           String earnings, String poundage, ArrayList<ChartViewBean> beanArrayList) {
        // On "00" the totals are formatted to two decimals and the chart is refilled; "E016"
        // starts the logout flow; any other code shows respDesc.
        if ("00".equals(respCode)) {
            mAmountTv.setText(Utils.get2PointNum(earnings));
            // The count is shown with the 笔 suffix, so "12" becomes "12笔".
            String ac = account+"笔";
            mCountTv.setText(ac);
            mEarningsTv.setText(Utils.get2PointNum(poundage));
            mPoundageTv.setText(Utils.get2PointNum(amount));
            // Each bean's local date is parsed to an int for the x labels, and its amount fills
            // the slot with the same index, so the two arrays stay aligned.
            for (int i = 0; i < beanArrayList.size(); i++) {
                mDateArray[i] = Integer.parseInt(beanArrayList.get(i).getLocalDate());
            }
            for (int i = 0; i < beanArrayList.size(); i++) {
                mDataValues[i] = beanArrayList.get(i).getAmount();
            }

            mLineChart.setTimeArray(mDateArray, 1, "月");
            mLineChart.setDataValues(mDataValues);
            // Both arrays are set before the redraw request, so the chart draws labels and values
            // from the same reply.
            mLineChart.postInvalidate();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "加载失败,请重试");
    }

    /**
     * No empty state is shown on this screen.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void exportReport(String respCode, String respDesc) {
        // Success and generic failure both close the sheet; the E016 path leaves it open while the
        // logout flow runs.
        if ("00".equals(respCode)) {
            EventUtil.showToast(mContext, "预计两小时内发送至邮箱");
            mSheetDialog.dismiss();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
            mSheetDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the sheet's EmailActivity request, code 1000 with MsgTag.email_tag,
        // updates the email. Both the visible label and the field sent with the export change
        // together.
        if (resultCode == MsgTag.email_tag && requestCode == 1000) {
            tv_email.setText(data.getStringExtra("email"));
            email = data.getStringExtra("email");
        }
    }

    private void showDialog() {
        // The first call builds and wires the sheet; later calls only show it again, keeping its
        // views and listeners.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(mContext).inflate(R.layout.export_dialog, null);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.export_rl);
            tv_email = (TextView) view.findViewById(R.id.email_tv);
            tv_email.setText(email);
            Button button = (Button) view.findViewById(R.id.export_btn);
            // A tap on the row starts EmailActivity under request code 1000, which
            // onActivityResult matches.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MonthlyDetailActivity.this, EmailActivity.class);
                    startActivityForResult(intent, 1000);
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check reads the label's trimmed text, while the request sends the email
                    // field; onActivityResult and the initial setText keep the two in step.
                    if (TextUtils.isEmpty(tv_email.getText().toString().trim())) {
                        EventUtil.showToast(mContext, "邮箱不能为空~");
                        return;
                    } else {
                        mDetailPresenter.exportReport(year+month, email);
                    }
                }
            });
            mSheetDialog.setContentView(view);
            mSheetDialog.setCancelable(true);
            mSheetDialog.setCanceledOnTouchOutside(true);
            // The dialog's internal bottom-sheet view is looked up so its BottomSheetBehavior can
            // be hooked.
            View mView = mSheetDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
            final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mView);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // When the sheet is swiped hidden, the dialog is dismissed and the behavior is
                    // reset to collapsed. Without the reset, the next show would open a sheet that
                    // is still hidden.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {//状态标志着滑动时底部Dialog的动作
                        mSheetDialog.dismiss();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            mSheetDialog.show();
        } else {
            mSheetDialog.show();
        }
    }
}
