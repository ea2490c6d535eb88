/*
 * Runs a merchant payment screen in two modes, selected by `variables`. With 1, it shows a fixed
 * code that ApplyQrCodePresenter loads for the current settlement type (T0/T1). With 2, it shows a
 * dynamic, amount-bearing code that ScanPayActivity or PaySelectActivity returns through
 * onActivityResult. The presenters report back through setData, ObtainQrCode, navigateToPayQr and
 * showLoadFailMsg, which draw the QR bitmap, the rate and the visible panels. The radio group and
 * the save button branch on the current mode.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.T1ResultBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyCodePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyQrCodePresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.PaySelectPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCodePresenter;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyQrCodePresenter;
import mall.ronghui.com.shoppingmall.presenter.contract.PaySelectPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ApplyQrCodeView;
import mall.ronghui.com.shoppingmall.ui.view.PaySelectView;
import mall.ronghui.com.shoppingmall.ui.view.QrCodePayView;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.QrCodeViewLayout;

/**
 * Acts as the view for three presenters and as the listener for its own T0/T1 radio group, so
 * every presenter response and radio change lands in this one object and shares its fields.
 */
public class QrCodePayActivity extends SwipeBackActivity implements QrCodePayView, PaySelectView, ApplyQrCodeView, RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.tv_instruction)
    TextView mTvInstruction;
    //标题
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    //返回
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    //支付方式
    @BindView(R.id.tv_pay_mode)
    TextView mTvPayMode;
    //金额
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.pay_ll)
    LinearLayout mPayLl;
    //设置金额
    @BindView(R.id.tv_set_amount)
    TextView mTvSetAmount;
    @BindView(R.id.amount_ll)
    LinearLayout mAmountLl;
    @BindView(R.id.img_qr_code)
    ImageView mImgQrCode;
    //更换支付方式
    @BindView(R.id.tv_replace)
    TextView mTvReplace;
    //申请二维码
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    //结算费率
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    //保存二维码
    @BindView(R.id.tv_save)
    TextView mTvSave;
    //T0   T1
    @BindView(R.id.rb_t0)
    RadioButton mRbT0;
    @BindView(R.id.rb_t1)
    RadioButton mRbT1;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.view_white)
    View mViewWhite;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    /**
     * Empty or null in fixed mode and set to the entered amount in dynamic mode; the save button
     * uses this to choose which image to save.
     */
    private String qr_amount;

    private ApplyCodePresenter mApplyPresenter;
    private PaySelectPresenter mSelectPresenter;
    private ApplyQrCodePresenter mApplyQrCodePresenter;
    /**
     * Fixed code content; only setData assigns it, and SaveImage reads it.
     */
    private String qr_code_url;
    /**
     * Dynamic code content; both activity-result branches and navigateToPayQr assign it, and
     * SaveQrCode reads it.
     */
    private String temporary_code;
    /**
     * Settlement type sent with every presenter request; it starts at "T0" to match the first load
     * in initView.
     */
    private String TYPE = "T0";
    /**
     * Intent extra keys shared with the activities that return codes; the result branches read
     * them back by the same names.
     */
    public static final String QR_CODE = "code";
    public static final String PAY_AMOUNT = "amount";
    public static final String PAY_MODE = "pay_mode";
    public static final String PAY_TYPE = "type";
    public static final String PAY_RATE = "rate";
    public static final String PAY_SELECTOR_AMOUNT = "selector_amount";
    public static final String PAY_SELECTOR_CODE = "selector_code";
    public static final String PAY_SELECTOR_MODE = "selector_mode";
    /**
     * Dynamic-code state: mode is the payment channel code ("1", "2", "3", "5"), and amount and
     * rate come from the latest activity result.
     */
    private String mode;
    private String amount;
    private String rate;
    /**
     * 1 means fixed-code mode and 2 means dynamic-code mode; onViewClicked and onCheckedChanged
     * branch on it, and only the activity results and the clear action change it.
     */
    private int variables = 1;  //相当于一个开关  当扫描成功后新增一个动态码界面不请求新的数据，返回界面时则去请求数据，

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_pay);
        // Binding must come before initView, which writes to the bound views and registers the
        // radio listener on mRadioGroup.
        ButterKnife.bind(this);
        // Presenters are built before initView because initView immediately calls
        // mApplyQrCodePresenter.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mApplyPresenter = new ApplyCodePresenterImpl(mContext, this);
        mSelectPresenter = new PaySelectPresenterImpl(mContext, this);
        mApplyQrCodePresenter = new ApplyQrCodePresenterImpl(mContext, this);
    }

    private void initView() {
        mToolbarTx.setText("收款");
        // Loads the fixed code for "T0", the same value TYPE starts with, so the screen and the
        // state agree before any radio change.
        mApplyQrCodePresenter.loadDataList("T0");
        mRadioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void ObtainQrCode(String respCode, String respDesc, String type) {
        if ("00".equals(respCode)) {
            mApplyQrCodePresenter.loadDataList(type);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }

    }

    @OnClick({R.id.tv_replace, R.id.tv_apply, R.id.tv_set_amount, R.id.tv_save, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_replace:
                // Opens the channel picker with the current amount, settlement type and mode (mode
                // goes under two keys). Its answer arrives in onActivityResult with request code
                // PAY_SELECTOR.
                Intent PayIntent = new Intent(this, PaySelectActivity.class);
                PayIntent.putExtra(PAY_AMOUNT, amount);
                PayIntent.putExtra(PAY_MODE, TYPE);
                PayIntent.putExtra("pay_type", mode);
                PayIntent.putExtra("select", mode);
                startActivityForResult(PayIntent, MsgTag.PAY_SELECTOR);
                break;
            case R.id.tv_apply:
                // Requests a new code for the current settlement type; the outcome is handled in
                // ObtainQrCode.
                mApplyPresenter.requestData(TYPE);
                break;
            case R.id.tv_set_amount://设置金额 / 清除金额
                // In fixed mode this opens the amount entry screen. In dynamic mode it acts as
                // "clear": it hides the pay and amount rows, restores the label, returns to mode 1
                // and reloads the fixed code for TYPE.
                if (variables == 1) {
                    Intent intent = new Intent(this, ScanPayActivity.class);
                    intent.putExtra("model", TYPE);
                    startActivityForResult(intent, MsgTag.QR_CODE_TAG);
                } else {
                    mPayLl.setVisibility(View.GONE);
                    mAmountLl.setVisibility(View.GONE);
                    mTvSetAmount.setText("设置金额");
                    variables = 1;
                    mApplyQrCodePresenter.loadDataList(TYPE);
                }
                break;
            case R.id.tv_save://保存二维码
                // A non-empty qr_amount means a dynamic code is showing. For example, after an
                // amount of "12.50" is returned, SaveQrCode runs; after setData resets it to "",
                // SaveImage runs.
                if (!TextUtils.isEmpty(qr_amount)) {//动态码赋值
                    SaveQrCode();
                } else {
                    SaveImage();
                }
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }

    /**
     * 保存二维码
     */
    private void SaveImage() {
        // The layout is inflated twice. The first copy serves only as the parent for layout
        // parameters, and attachToRoot false keeps the second copy detached; the second copy is
        // the one filled in and rendered.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        QrCodeViewLayout layout = (QrCodeViewLayout) inflater.inflate(R.layout.save_pic_view, null);
        View view = inflater.inflate(R.layout.save_pic_view, layout, false);
        TextView merchant_name = view.findViewById(R.id.tv_merchant_name);
        ImageView img = view.findViewById(R.id.qr_code_img);
        // Merchant name comes from the stored preference "merchantName" and falls back to an empty
        // string.
        merchant_name.setText(Preference.getInstance(mContext).getString("merchantName", ""));
        // Without a fixed code from setData, nothing is drawn and only a toast is shown.
        if (!TextUtils.isEmpty(qr_code_url)) {
            Bitmap img_bitmap = BitmapUtils.createQRImage(mContext, qr_code_url, null);
            img.setImageBitmap(img_bitmap);
            // The filled-in view, with name and regenerated QR image, is turned into a bitmap and
            // written to the gallery; the returned boolean picks the success or failure toast.
            Bitmap bitmap = BitmapUtils.getViewBitmap(view);
            boolean isSaveSuccess = BitmapUtils.saveImageToGallery(mContext, bitmap);
            if (isSaveSuccess) {
                EventUtil.showToast(mContext, "保存二维码成功");
            } else {
                EventUtil.showToast(mContext, "保存二维码失败,请稍后重试");
            }
        } else {
            EventUtil.showToast(mContext, "您当前没有固定码");
        }
    }

    /**
     * 保存动态码
     */
    private void SaveQrCode() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Same two-inflation pattern as SaveImage, but this layout also carries an amount line and
        // a channel instruction.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.save_qr_code_view, null);
        View view = inflater.inflate(R.layout.save_qr_code_view, layout, false);
        TextView merchant_name = view.findViewById(R.id.tv_merchant_name);
        ImageView img = view.findViewById(R.id.qr_code_img);
        TextView instruction = view.findViewById(R.id.tv_reminding);
        TextView amount = view.findViewById(R.id.tv_amount);
        merchant_name.setText(Preference.getInstance(mContext).getString("merchantName", ""));
        if (!TextUtils.isEmpty(temporary_code)) {
            Bitmap img_bitmap = BitmapUtils.createQRImage(mContext, temporary_code, null);
            img.setImageBitmap(img_bitmap);
            // Prefixes the amount with the yuan sign, so qr_amount "12.50" becomes "￥12.50".
            String show = "￥" + qr_amount;
            amount.setText(show);
            // Picks the instruction from the channel code; a value other than 1, 2, 3 or 5 leaves
            // the layout's default text.
            switch (mode) {
                case "1"://微信
                    instruction.setText("请使用微信扫一扫支付");
                    break;
                case "2"://支付宝
                    instruction.setText("请使用支付宝扫一扫支付");
                    break;
                case "3"://qq
                    instruction.setText("请使用QQ钱包");
                    break;
                case "5"://银联
                    instruction.setText("请使用银联云闪付");
                    break;
            }
            Bitmap bitmap = BitmapUtils.getViewBitmap(view);
            boolean isSaveSuccess = BitmapUtils.saveImageToGallery(mContext, bitmap);
            if (isSaveSuccess) {
                EventUtil.showToast(mContext, "保存二维码成功");
            } else {
                EventUtil.showToast(mContext, "保存二维码失败,请稍后重试");
            }
        } else {
            EventUtil.showToast(mContext, "您当前没有二维码");
        }
    }

    /**
     * 动态码当选择某种支付方式时想着更换新的支付方式
     * 固定码则是选择切换结算方式
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_t0:
                if (variables == 1) {//固定码的时候
                    mApplyQrCodePresenter.loadDataList("T0");
                    mTvInstruction.setText("到账日期：当日交易，当日到账（节假日顺延）");
                    TYPE = "T0";
                } else {//动态码时则进行切换二维码
                    mSelectPresenter.loadPay(mode, amount, "T0");//mode 为动态支付类型
                    TYPE = "T0";
                }
                break;
            case R.id.rb_t1:
                if (variables == 1) {
                    mApplyQrCodePresenter.loadDataList("T1");
                    mTvInstruction.setText("到账日期：当日交易，次日到账（节假日顺延）");
                    TYPE = "T1";
                } else {
                    mSelectPresenter.loadPay(mode, amount, "T1");
                    TYPE = "T1";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need resultCode to equal MsgTag.qr_code_tag, so results with any other
        // code, such as a cancelled screen, leave every field unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MsgTag.qr_code_tag) {
            if (requestCode == MsgTag.QR_CODE_TAG) {
                // Entering dynamic mode hides the apply button and sets variables to 2, which
                // switches the click and radio handlers to their dynamic branches.
                mTvApply.setVisibility(View.GONE);
                variables = 2;//到第二阶段
                Bitmap bitmap = BitmapUtils.createQRImage(mContext, data.getStringExtra(QR_CODE), null);
                temporary_code = data.getStringExtra(QR_CODE);
                // The settlement type comes from the amount screen's result, so later radio and
                // apply requests use the type chosen there.
                TYPE = data.getStringExtra(PAY_TYPE);
                mImgQrCode.setImageBitmap(bitmap);
                mImgQrCode.setVisibility(View.VISIBLE);
                mPayLl.setVisibility(View.VISIBLE);
                mAmountLl.setVisibility(View.VISIBLE);
                mTvAmount.setText(data.getStringExtra(PAY_AMOUNT));
                qr_amount = data.getStringExtra(PAY_AMOUNT);
                amount = data.getStringExtra(PAY_AMOUNT);
                rate = data.getStringExtra(PAY_RATE);
                mViewWhite.setVisibility(View.VISIBLE);
                mTvModel.setVisibility(View.GONE);
                // The rate is formatted through Utils.getRateNum and shown with a trailing percent
                // sign.
                String code_rate = "结算费率：" + Utils.getRateNum(rate) + "%";
                mTvRate.setText(code_rate);
                mode = data.getStringExtra(PAY_MODE);
                switch (mode) {
                    case "1":
                        mTvPayMode.setText("微信支付");
                        break;
                    case "2":
                        mTvPayMode.setText("支付宝支付");
                        break;
                    case "3":
                        mTvPayMode.setText("QQ钱包");
                        break;
                    case "5":
                        mTvPayMode.setText("银联云闪付");
                        break;
                }
                // The label now offers clearing, which matches the variables == 2 branch of the
                // tv_set_amount click.
                mTvSetAmount.setText("清除金额");
            } else if (requestCode == MsgTag.PAY_SELECTOR) {
                variables = 2;//到第二阶段
                Bitmap bitmap = BitmapUtils.createQRImage(mContext, data.getStringExtra(PAY_SELECTOR_CODE), null);
                temporary_code = data.getStringExtra(PAY_SELECTOR_CODE);
                mImgQrCode.setImageBitmap(bitmap);
                mImgQrCode.setVisibility(View.VISIBLE);
                mPayLl.setVisibility(View.VISIBLE);
                mAmountLl.setVisibility(View.VISIBLE);
                mTvAmount.setText(data.getStringExtra(PAY_SELECTOR_AMOUNT));
                amount = data.getStringExtra(PAY_SELECTOR_AMOUNT);
                qr_amount = data.getStringExtra(PAY_SELECTOR_AMOUNT);
                rate = data.getStringExtra(PAY_RATE);
                String code_rate = "结算费率：" + Utils.getRateNum(rate) + "%";
                mTvRate.setText(code_rate);
                mViewWhite.setVisibility(View.VISIBLE);
                mTvModel.setVisibility(View.GONE);
                mode = data.getStringExtra(PAY_SELECTOR_MODE);
                switch (mode) {
                    case "1":
                        mTvPayMode.setText("微信支付");
                        break;
                    case "2":
                        mTvPayMode.setText("支付宝支付");
                        break;
                    case "3":
                        mTvPayMode.setText("QQ钱包");
                        break;
                    case "5":
                        mTvPayMode.setText("银联云闪付");
                        break;
                }
            }
        }
    }


    @Override
    public void navigateToPayQr(String respCode, String respDesc, String amount, String qrCodeUrl, String payMode, String rate) {
        if ("00".equals(respCode)) {
            Bitmap bitmap = BitmapUtils.createQRImage(mContext, qrCodeUrl, null);
            mImgQrCode.setImageBitmap(bitmap);
            mImgQrCode.setVisibility(View.VISIBLE);
            temporary_code = qrCodeUrl;
            String qr_rate = "结算费率：" + Utils.getRateNum(rate) + "%";
            mTvRate.setText(qr_rate);
            mViewWhite.setVisibility(View.VISIBLE);
            mTvModel.setVisibility(View.GONE);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void setData(ArrayList<T1ResultBean> list, String respCode, String respDesc) {
        if ("00".equals(respCode)) {
            if (list.size() != 0) {
                mTvApply.setVisibility(View.GONE);
                // The first entry's code becomes both the displayed bitmap and qr_code_url, which
                // SaveImage uses.
                Bitmap bitmap = BitmapUtils.createQRImage(mContext, list.get(0).getCode(), null);
                mImgQrCode.setImageBitmap(bitmap);
                qr_code_url = list.get(0).getCode();
                // Clearing qr_amount makes the save button take the fixed-code path again.
                qr_amount = "";
                String rate = "结算费率:  " + Utils.getRateNum(list.get(0).getRate()) + "%";
                mTvRate.setText(rate);
                mImgQrCode.setVisibility(View.VISIBLE);
                mViewWhite.setVisibility(View.GONE);
                mTvModel.setVisibility(View.VISIBLE);
            } else {
                // An empty list means no fixed code exists yet, so the apply button is shown and
                // the image is hidden.
                mTvApply.setVisibility(View.VISIBLE);
                mImgQrCode.setVisibility(View.GONE);
                mViewWhite.setVisibility(View.VISIBLE);
                mTvModel.setVisibility(View.GONE);
            }
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // Any network failure reported by a presenter through this callback shows the same fixed
        // toast.
        EventUtil.showToast(mContext, "网络错误，请检查网络");
    }


}
