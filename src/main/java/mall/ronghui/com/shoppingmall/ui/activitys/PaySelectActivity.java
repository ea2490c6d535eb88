/*
 * Lists three payment channels and lets the user switch to one. Launch extras, keyed by the public
 * constants, give the caller type, amount, current mode, current pay type and the selection mark
 * for the adapter. When launched from the scan screen (type -222), a tap only returns the chosen
 * code with result -221. Otherwise the presenter is asked to load a payment code, and
 * navigateToPayQr either returns the new QR data with result -223 or explains the failure. The
 * selector field links the tap to the later presenter callback.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListLocalBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.PaySelectPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.PaySelectPresenter;
import mall.ronghui.com.shoppingmall.ui.adapter.PayModeAdapter;
import mall.ronghui.com.shoppingmall.ui.view.PaySelectView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 交易方式的界面
 */
public class PaySelectActivity extends SwipeBackActivity implements PaySelectView {
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private PayModeAdapter mAdapter;
    private ArrayList<EarningsListLocalBean> mList = new ArrayList<>();
    /**
     * These are the intent extra keys callers use. TYPE falls back to 1 when absent, so only an
     * explicit -222 takes the return-only path.
     */
    public final static String TYPE = "type";
    public final static String PAY_MODE = "pay_mode";
    public final static String PAY_TYPE = "pay_type";
    public final static String AMOUNT = "amount";
    public final static String SELECT = "select";
    private int type;
    private String amount;
    private String mode;
    private String pay_type;
    /**
     * Value of the SELECT extra, handed to PayModeAdapter and set as the mode on the list beans.
     */
    private String way;
    private PaySelectPresenter mPaySelectPresenter;
    /**
     * Code of the last tapped channel: 1, 2 or 5. It is set before loadPay so navigateToPayQr can
     * return it as selector_mode.
     */
    private String selector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        ButterKnife.bind(this);
        mPaySelectPresenter = new PaySelectPresenterImpl(mContext, this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("交易方式");
        type = getIntent().getIntExtra(TYPE, 1);
        amount = getIntent().getStringExtra(AMOUNT);
        mode = getIntent().getStringExtra(PAY_MODE);
        pay_type = getIntent().getStringExtra(PAY_TYPE);
        way = getIntent().getStringExtra(SELECT);
        // An empty adapter is attached at once; initData then attaches a new one that holds the
        // channel list.
        mAdapter = new PayModeAdapter();
        mRecyclerView.setAdapter(mAdapter);
        initData();
    }


    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // List order fixes the meaning of a click position: 0 is WeChat with code 1, 1 is Alipay
        // with code 2, 2 is UnionPay with code 5. The switch in onItemClick relies on this order.
        EarningsListLocalBean bean = new EarningsListLocalBean();
        bean.setPay_img(R.mipmap.icon_wechat_img);
        bean.setPay_mode("微信支付");
        bean.setPay_type("1");
        bean.setMode(way);
        mList.add(bean);
        EarningsListLocalBean bean1 = new EarningsListLocalBean();
        bean1.setPay_img(R.mipmap.icon_alipay_img);
        bean1.setPay_mode("支付宝支付");
        bean1.setPay_type("2");
        bean.setMode(way);
        mList.add(bean1);
        EarningsListLocalBean bean2 = new EarningsListLocalBean();
        bean2.setPay_img(R.mipmap.icon_union_pay_img);
        bean2.setPay_mode("银联云闪付");
        bean2.setPay_type("5");
        bean.setMode(way);
        mList.add(bean2);
        mAdapter = new PayModeAdapter(mContext, way, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new PayModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Each branch works the same way. From the scan screen it returns the code and
                // closes. Otherwise, tapping the channel already in use (pay_type equal to the
                // code) only shows a toast, and any other channel is requested from the presenter
                // with the current amount and mode.
                switch (position) {
                    case 0:
                        selector = "1";
                        if (type == MsgTag.scan_pay_tag) { //从扫码界面跳转过来
                            intent.putExtra("selector", selector);
                            // Result code -221 tells the scan screen to read the selector extra.
                            setResult(MsgTag.pay_selector, intent);
                            finish();
                        } else {
                            if ("1".equals(pay_type)) {
                                EventUtil.showToast(mContext, "当前已经是微信支付了~");
                            } else {
                                // The answer arrives in navigateToPayQr, which reads the selector
                                // set just above.
                                mPaySelectPresenter.loadPay(selector, amount, mode);
                            }
                        }
                        break;
                    case 1:   //点击支付宝
                        selector = "2";
                        if (type == MsgTag.scan_pay_tag) { //从扫码界面跳的过来
                            intent.putExtra("selector", selector);
                            setResult(MsgTag.pay_selector, intent);
                            finish();
                        } else {
                            if ("2".equals(pay_type)) {
                                EventUtil.showToast(mContext, "当前已经是支付宝支付了~");
                            } else {
                                mPaySelectPresenter.loadPay(selector, amount, mode);
                            }
                        }
                        break;
                    case 2:   //点击银联云闪付
                        selector = "5";
                        if (type == MsgTag.scan_pay_tag) { //从扫码界面跳的过来
                            intent.putExtra("selector", selector);
                            setResult(MsgTag.pay_selector, intent);
                            finish();
                        } else {
                            if ("5".equals(pay_type)) {
                                EventUtil.showToast(mContext, "当前已经是银联支付了~");
                            } else {
                                mPaySelectPresenter.loadPay(selector, amount, mode);
                            }
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void navigateToPayQr(String respCode, String respDesc, String amount, String qrCodeUrl, String payType, String rate) {

        // On success the QR URL, chosen channel, amount and rate go back to the caller with result
        // code -223 under the selector_code, selector_mode, selector_amount and rate keys, and the
        // screen closes.
        if ("00".equals(respCode)) {
            Intent intent = new Intent();
            intent.putExtra("selector_code", qrCodeUrl);
            intent.putExtra("selector_mode", selector);
            intent.putExtra("selector_amount", amount);
            intent.putExtra("rate", rate);
            setResult(MsgTag.qr_code_tag, intent);
            finish();
        } else if ("F003".equals(respCode)) {           //重复铺卡(三张或三张以上),切换失败
            // The dialog cannot be cancelled: 取消 does nothing beyond the dialog itself, while 提供
            // opens AddCardActivity with type -224 and this screen stays open underneath.
            new MaterialDialog.Builder(this.mContext)
                    .content(respDesc)
                    .contentColor(this.getResources().getColor(R.color.new_text_color))
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                    .positiveText("提供")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(PaySelectActivity.this, AddCardActivity.class);
                            intent.putExtra("type", MsgTag.quota_tag);
                            startActivity(intent);

                        }
                    })
                    .positiveColor(this.getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(this.getResources().getColor(R.color.white))
                    .show();
        } else if ("F002".equals(respCode)) {           //拦截到失效二维码,切换失败
            // Same dialog shape as the F003 case, but 去更改 opens PictureInfoActivity.
            new MaterialDialog.Builder(this.mContext)
                    .content(respDesc)
                    .contentColor(this.getResources().getColor(R.color.new_text_color))
                    .negativeText("取消")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                    .positiveText("去更改")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(PaySelectActivity.this, PictureInfoActivity.class));
                        }
                    })
                    .positiveColor(this.getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(this.getResources().getColor(R.color.white))
                    .show();
        } else if ("E016".equals(respCode)) {        //在其他设备登录了
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {                                                   //切换持久化码失败
            // Any other code only shows the server's message, and the screen stays open for
            // another choice.
            EventUtil.showToast(mContext, respDesc);
        }

    }


    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The back row leaves through Utils.animation rather than a plain finish.
                Utils.animation(this);
                break;
        }
    }
}
