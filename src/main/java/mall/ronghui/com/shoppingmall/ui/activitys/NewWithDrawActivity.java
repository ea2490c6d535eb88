/*
 * Lets the user withdraw part or all of the stored balance to the bank card saved in Preference.
 * The card suffix, bank name, card icon and balance are read from Preference when the screen is
 * built. doWithDraw validates the typed amount, then opens a reusable bottom-sheet summary through
 * showDialog and fills it in ChangeAmount. Confirming in that sheet sends the amount to the
 * presenter, whose answer comes back through ObtainResult: it either opens SuccessActivity with
 * the credited amount and saves the new balance, forces a logout, or shows the server message.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.NewWithDrawPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.NewWithDrawPresenter;
import mall.ronghui.com.shoppingmall.ui.view.NewWithDrawView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.InputManagers;

/**
 * 提现界面
 */
public class NewWithDrawActivity extends SwipeBackActivity implements NewWithDrawView, InputManagers.EditTextChanged {
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.img_card_type)
    ImageView mImgCardType;  //银行卡
    @BindView(R.id.tv_card_number)
    TextView mTvCardNumber;  //银行卡号
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.et_with_draw)
    EditText mEtWithDraw;
    @BindView(R.id.clean_img)
    ImageView mCleanImg; //删除
    @BindView(R.id.btn_with_draw)
    Button mBtnWithDraw;
    @BindView(R.id.tv_bank_card_name)
    TextView mTvBankCardName;  //银行卡名字
    @BindView(R.id.tv_all)
    TextView mTvAll;  //全部提现
    private BottomSheetDialog mSheetDialog;
    /**
     * Trimmed text of the amount field, captured on each confirm press and read later by
     * ChangeAmount and by the sheet's confirm button.
     */
    private String amount;
    /**
     * Available balance formatted by Utils.get2PointNum. It fills the field on 全部提现 and is the
     * upper limit checked in doWithDraw.
     */
    private String balance;
    /**
     * Amount credited after the fee. ChangeAmount sets it, and ObtainResult passes it to
     * SuccessActivity on success.
     */
    private String money;
    /**
     * These views live inside the bottom sheet and stay null until showDialog builds the sheet for
     * the first time.
     */
    private TextView tv_amount;
    private TextView tv_to_amount;
    private Button btn;
    private NewWithDrawPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_with_draw);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("余额提现");
        initListener();
        InputManagers.editWatcher(mEtWithDraw, this);
        mPresenter = new NewWithDrawPresenterImpl(mContext, this);

        String card_number = Preference.getInstance(mContext).getString("bankCardNo", "");
        String card_type = Preference.getInstance(mContext).getString("bankName", "");

        if (!TextUtils.isEmpty(card_number)) {
            // Only numbers of at least 8 characters get a masked label of the last four digits,
            // e.g. 1234567812345678 gives 尾号5678储蓄卡. Shorter or empty numbers leave the label as
            // laid out.
            if (card_number.length() >= 8) {
                String  number = card_number.substring(card_number.length() - 4);
                String msg = "尾号" + number + "储蓄卡";
                mTvCardNumber.setText(msg);
            }
        }
        mTvBankCardName.setText(card_type);
        // The stored balance string is formatted once here and kept for the limit check and the
        // 全部提现 button.
        balance = Utils.get2PointNum(Preference.getInstance(mContext).getString("balance", ""));
        mTvAmount.setText("可用余额" + Utils.get2PointNum(Preference.getInstance(mContext).getString("balance", "")) + " 元");
        FolderManager.initIcon(Preference.getInstance(mContext).getString("bankNo", ""), mImgCardType);

    }

    /**
     * 余额提现
     */
    @Override
    public void ObtainResult(String respCode, String respDesc, String amount, String balance) {
        // The amount and balance parameters hide the fields of the same name. Success sends the
        // money field from ChangeAmount and writes the server's balance to Preference, so screens
        // built later read the new value.
        if ("00".equals(respCode)) {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("amount", Utils.get2PointNum(money));      //金额
            Preference.getInstance(mContext).setString("balance", balance); //余额
            startActivity(intent);
            finish();
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }

    @OnClick({R.id.clean_img, R.id.tv_all, R.id.btn_with_draw, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_img:
                mEtWithDraw.setText("");
                break;
            case R.id.tv_all:        //全部提现
                // Fills in the whole available balance and puts the cursor after it, so editing
                // starts from the end.
                mEtWithDraw.setText(balance);
                mEtWithDraw.requestFocus();
                mEtWithDraw.setSelection(mEtWithDraw.getText().length());
                break;
            case R.id.btn_with_draw:  //确定提现
                doWithDraw();   //提现
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }

    /**
     * 输入金额错误
     */
    @Override
    public void beforeTextChanged() {
    }

    private void doWithDraw() {
        amount = mEtWithDraw.getText().toString().trim();
        // Checks run in order and stop at the first match: empty input, Utils.isMoneyLegal, more
        // than the balance, then 1.00 or less. With a balance of 50.00, an input of 60 is refused
        // as too large and 1 as too small, while 1.01 opens the sheet.
        if (TextUtils.isEmpty(amount)) {
            EventUtil.showToast(mContext, "请输入提现金额");
        } else if (!Utils.isMoneyLegal(amount)) { //不符合规定
        } else if (Double.parseDouble(amount) > Double.parseDouble(balance)) {
            EventUtil.showToast(mContext, " 输入金额大于可提现金额");
        } else if (Double.parseDouble(amount) <= 1.00) {
            EventUtil.showToast(mContext, "提现金额不得小于1元");
        } else {
            // showDialog must run first because it assigns tv_amount, tv_to_amount and btn, which
            // ChangeAmount writes to.
            showDialog(); //dialog显示提现金额
            ChangeAmount();  //费率
        }
    }

    private void showDialog() {
        // The sheet is inflated once and kept. Later calls only show it again, and ChangeAmount
        // refreshes its texts each time.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(mContext).inflate(R.layout.with_draw_dialog, null);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);                //提现金额
            tv_to_amount = (TextView) view.findViewById(R.id.tv_to_amount);            //实际到账金额
            TextView tv_poundage = (TextView) view.findViewById(R.id.tv_poundage);     //手续费
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);        //取消
            btn = (Button) view.findViewById(R.id.btn_determine);                  //确定
            // The fee label is fixed and does not depend on the amount.
            tv_poundage.setText("1.00");
            //取消
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSheetDialog.dismiss();
                }
            });
            mSheetDialog.setContentView(view);
            mSheetDialog.setCancelable(true);
            // Touching outside does not close the sheet; the back key or 取消 does.
            mSheetDialog.setCanceledOnTouchOutside(false);
            mSheetDialog.show();
        } else {
            mSheetDialog.show();
        }
    }

    //计算费率及提现金额
    private void ChangeAmount() {
        //提现金额
        String Amount = "¥" + amount;
        tv_amount.setText(Amount);
        // get2PointNums must yield a plain whole number here, or Integer.parseInt throws
        // NumberFormatException. 100 is subtracted and the result is reformatted with get2PointNum
        // for the 实际到账 line.
        money = (Integer.parseInt(Utils.get2PointNums(amount)) - 100) + "";
        tv_to_amount.setText(Utils.get2PointNum(money));
        // The listener is replaced on every call and reads the amount field when clicked, so the
        // request carries the amount from the latest doWithDraw.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSheetDialog.dismiss();
                mPresenter.RequestWithDraw(Utils.get2PointNums(amount)); //请求服务器
            }
        });
    }

    //监听实时输入框变化
    private void initListener() {
        mEtWithDraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds text.
                mCleanImg.setVisibility(mEtWithDraw.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // Empty input restores the balance line, now with a ¥ prefix instead of the 元
                // suffix used in initView. Any input shows the fee notice instead.
                if (TextUtils.isEmpty(mEtWithDraw.getText().toString().trim())) {
                    String money = "可用余额¥" + balance;
                    mTvAmount.setText(money);
                } else {
                    mTvAmount.setText("额外扣除1元提现手续费");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
