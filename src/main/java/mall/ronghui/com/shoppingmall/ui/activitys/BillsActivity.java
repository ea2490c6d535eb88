/*
 * Lets the user sync credit card bills by entering an email address and its password for a card
 * identified by intent extras. The card logo and bank name are shown only when both the card type
 * and bank name extras are present. A valid submit shows a blocking progress dialog and queues a
 * message 2000 ms later. When that message arrives, the handler dismisses the dialog, reports
 * success and leaves the screen. No other outcome is reported.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 信用卡账单同步
 */
public class BillsActivity extends SwipeBackActivity {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_email_psw)
    EditText mEtEmailPsw;
    @BindView(R.id.img_card_logo)
    ImageView mImgCardLogo;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.btn_determine)
    Button mBtnDetermine;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    private MaterialDialog dialog;
    /**
     * This is the "what" code that ties the delayed message to the dismissal branch in mHandler.
     */
    private static int MSG_DISMISS_DIALOG = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("信用卡账单");
        String card_number = getIntent().getStringExtra(CARD_NUMBER);
        String card_type = getIntent().getStringExtra(CARD_TYPE);
        String bank_name = getIntent().getStringExtra(BANK_NAME);
        // If either extra is empty, the layout's default logo and name stay in place.
        if (!TextUtils.isEmpty(card_type) && !TextUtils.isEmpty(bank_name)) {
            FolderManager.initIcon(card_type, mImgCardLogo);
            mTvCardName.setText(bank_name);
        }
    }

    @OnClick({R.id.rl_back, R.id.btn_determine, R.id.agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(BillsActivity.this);
                break;
            case R.id.btn_determine:
                CheckStatus();
                break;
            case R.id.agreement_tv:
                Intent intent = new Intent(BillsActivity.this, WebActivity.class);
                intent.putExtra("type", MsgTag.credit_card_link);
                startActivity(intent);
                break;
        }
    }

    private void CheckStatus() {
        String email = mEtEmail.getText().toString().trim();
        String email_psw = mEtEmailPsw.getText().toString().trim();
        // The checks stop at the first failure: email first, then password, then agreement to the
        // terms.
        if (TextUtils.isEmpty(email)){
            EventUtil.showToast(mContext,"请输入邮箱地址");
        }else if (TextUtils.isEmpty(email_psw)){
            EventUtil.showToast(mContext,"请输入邮箱密码");
        }else if (!mCheckbox.isChecked()){
            EventUtil.showToast(mContext,"请阅读并同意用户协议");
        }else {
            dialog = new MaterialDialog.Builder(mContext)
                    .content("加载中....")
                    .contentColor(getResources().getColor(R.color.new_text_color))
                    .cancelable(false)
                    .progress(true, 0)
                    .widgetColor(getResources().getColor(R.color.dark_red))
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
            // The message arrives 2000 ms later on mHandler's thread, which ends the loading
            // state.
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG,2000);
        }

    }

    /**
     * Built without an explicit Looper during field initialisation, so the handler runs on the
     * thread that constructs the activity.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_DISMISS_DIALOG == msg.what){
                // Success is reported only if the dialog is still showing, so a dialog that is
                // already gone produces no toast and no exit.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    EventUtil.showToast(mContext,"账单同步成功");
                    Utils.animation(BillsActivity.this);
                }
            }
        }
    };

    /**
     * Callers use these keys as intent extras to pass the card to this screen.
     */
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_TYPE = "card_type";
    public static final String BANK_NAME = "bank_name";
}
