/*
 * Collects a cardholder's name, ID number, bank card number and reserved phone, plus the bank's
 * province, city and branch, and passes them to the presenter together with merchant details taken
 * from a sticky BasicMsgEvent. The address comes from AddressPickTask. The branch comes from
 * SearchBankActivity, started for a result, which needs the card number and the address first.
 * Submission goes through a dialog that cannot be cancelled: each button sets isUpdateCard and
 * then makes the same presenter call, and navigateToSuccess reads that flag to choose the next
 * screen. The activity is registered on EventBus from onCreate to onDestroy and closes itself when
 * a TypeEvent carrying finish_tag arrives.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.BasicMsgEvent;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.BasicMsgPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.BasicMsgPresenter;
import mall.ronghui.com.shoppingmall.ui.view.BasicMessageView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.AddressPickTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, which calls back navigateToSuccess or showLoadFailMsg; mContext is
 * inherited.
 */
public class UpLoadMsgActivity extends SwipeBackActivity implements BasicMessageView {

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.et_card_name)
    EditText mEtCardName;
    @BindView(R.id.et_bank_card)
    EditText mEtBankCard;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.up_load_sv)
    ScrollView mUpLoadSv;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @BindView(R.id.btn_replenishment)
    Button mBtnReplenishment;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.tv_selector)
    TextView mTvSelector;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    /**
     * Extra key used to read the chosen branch name from SearchBankActivity's result Intent.
     */
    public static final String BANK_NAME = "bank_name";
    private BasicMsgPresenter mMsgPresenter;
    private String bank_name;
    private String bank_number;
    private String user_phone;
    private String merchantName;
    private String name;
    /**
     * Merchant location fields set only by onMainThreadEvent; if no BasicMsgEvent was posted they
     * stay null and are passed to the presenter as null.
     */
    private String province;
    private String cityes;
    private String countyes;
    private String address;
    private String house_number;
    private String id_card;
    /**
     * Set only by the address picker; JumpPage refuses to open the branch search while either of
     * these two fields is empty.
     */
    private String bank_province;
    private String bank_city;
    /**
     * Written by the dialog button just before the upload, and read later in navigateToSuccess to
     * pick the next screen.
     */
    private boolean isUpdateCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_msg);
        // A sticky BasicMsgEvent posted before this call is delivered during registration, so the
        // merchant fields are filled before the user can submit.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("个人信息");
        mEtUserPhone.setGravity(Gravity.END);
        // Both JumpPage and submit strip spaces from the card number, so any spacing in the field
        // never reaches the search or the upload.
        mEtBankCard.addTextChangedListener(Utils.Watcher(mEtBankCard));
        // Created after binding, because the presenter reports back through this activity's view
        // callbacks.
        mMsgPresenter = new BasicMsgPresenterImpl(mContext, this);
    }


    @OnClick({R.id.btn_replenishment, R.id.tv_selector, R.id.tv_address, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.btn_replenishment:
                submit();
                break;
            case R.id.tv_selector:
                JumpPage();
                break;
            case R.id.tv_address:
                AddressPickTask task = new AddressPickTask(this);
                // The county level is hidden, so onAddressPicked keeps only the province and city
                // names.
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        EventUtil.showToast(mContext, "初始化数据失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        mTvAddress.setText(province.getAreaName() + " " + city.getAreaName());
                        bank_province = province.getAreaName();
                        bank_city = city.getAreaName();
                    }
                });
                task.execute("北京", "北京");
                break;
        }
    }

    /**
     * Needs a non-empty card number and a picked address. Request code 1000 must match the check
     * in onActivityResult.
     */
    private void JumpPage() {
        String Card_Num = mEtBankCard.getText().toString().trim().replaceAll(" ", "");
        if (!TextUtils.isEmpty(Card_Num) && !TextUtils.isEmpty(bank_province) && !TextUtils.isEmpty(bank_city)) {
            Intent intent = new Intent(this, SearchBankActivity.class);
            intent.putExtra("card_number", Card_Num);
            intent.putExtra("Provinces", bank_province);
            intent.putExtra("city", bank_city);
            startActivityForResult(intent, 1000);
        } else {
            EventUtil.showToast(mContext, "请选择开户地址并填写银行卡号");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; otherwise bank_name stays null and the selector keeps its
        // placeholder, which submit then rejects.
        if (resultCode == MsgTag.settle_tag && requestCode == 1000) {
            bank_name = data.getStringExtra(BANK_NAME);
            mTvSelector.setText(data.getStringExtra(BANK_NAME));
        }
    }

    /**
     * Fields are checked in order and only the first failure is reported. For example, a name of
     * "Li" with an empty ID number shows the ID toast, and no dialog opens.
     */
    private void submit() {
        name = mEtCardName.getText().toString().trim();
        bank_number = mEtBankCard.getText().toString().trim().replaceAll(" ", "");
        id_card = mEtIdCard.getText().toString().trim();
        user_phone = mEtUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            EventUtil.showToast(mContext, "请输入持卡人姓名");
        } else if (TextUtils.isEmpty(id_card)) {
            EventUtil.showToast(mContext, "请输入持卡人身份证号");
        } else if (TextUtils.isEmpty(bank_number)) {
            EventUtil.showToast(mContext, "请填写银行卡号");
        } else if (TextUtils.isEmpty(user_phone)) {
            EventUtil.showToast(mContext, "请填写银行预留手机号");
        } else {
            // An unpicked address or branch is detected by comparing the shown text with the
            // layout's placeholder strings, so changing those placeholders in the layout lets
            // unpicked values pass this check.
            if (mTvAddress.getText().toString().equals("省/市")) {
                EventUtil.showToast(mContext, "请选择开户地址");
                return;
            } else {
                if (mTvSelector.getText().toString().equals("请选择")) {
                    EventUtil.showToast(mContext, "请选择分行名称");
                    return;
                }
            }
            showDialog();
        }
    }

    /**
     * Being sticky, this receives the last BasicMsgEvent even if it was posted before this
     * activity existed, and copies the merchant fields used by the upload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(BasicMsgEvent event) {
        merchantName = event.merchants_name;
        province = event.province;
        cityes = event.city;
        countyes = event.county;
        address = event.address;
        house_number = event.house_number;
    }

    /**
     * 弹框提示
     */
    private void showDialog() {
        // Because the dialog cannot be cancelled, one button must be chosen. Both buttons send
        // identical data and differ only in the isUpdateCard value.
        new MaterialDialog.Builder(mContext)
                .content(R.string.prompting_message)
                .contentColor(getResources().getColor(R.color.new_text_color))
                .negativeText("跳过")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Skip path: after success, navigateToSuccess goes to PictureInfoActivity
                        // and closes this screen.
                        isUpdateCard = false;
                        // The ID number is upper-cased before sending, so a trailing "x" is sent
                        // as "X".
                        mMsgPresenter.LoadBasicMsg(merchantName
                                , name, id_card.toUpperCase()
                                , bank_name
                                , bank_number
                                , user_phone
                                , province
                                , cityes
                                , countyes
                                , address
                                , bank_province
                                , bank_city
                                , house_number);

                    }
                })
                .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                .positiveText("提供")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Provide path: after success, navigateToSuccess opens AddCardActivity and
                        // leaves this screen open.
                        isUpdateCard = true;
                        mMsgPresenter.LoadBasicMsg(merchantName
                                , name, id_card.toUpperCase()
                                , bank_name
                                , bank_number
                                , user_phone
                                , province
                                , cityes
                                , countyes
                                , address
                                , bank_province
                                , bank_city
                                , house_number);
                    }
                })
                .positiveColor(getResources().getColor(R.color.dark_red))
                .cancelable(false)
                .backgroundColor(getResources().getColor(R.color.white))
                .show();
    }

    @Override
    public void navigateToSuccess(String respCode, String respDesc) {
        // "00" and "F001" are handled identically: local_cardinfo is stored as "1" and the next
        // screen is chosen from isUpdateCard. "E016" is handed to showLogOut, and any other code
        // shows respDesc in a dialog whose button only dismisses it.
        if ("00".equals(respCode)) {
            Preference.getInstance(mContext).setString("local_cardinfo", "1");
            if (isUpdateCard) {
                startActivity(new Intent(this, AddCardActivity.class));
            } else {
                startActivity(new Intent(this, PictureInfoActivity.class));
                // Posts finish_tag to every TypeEvent subscriber on the default bus, including
                // this activity's own MainThreadFinish.
                SendMsgFinish(MsgTag.finish_tag);
                finish();
            }

        } else if ("F001".equals(respCode)) {
            Preference.getInstance(mContext).setString("local_cardinfo", "1");
            if (isUpdateCard) {
                startActivity(new Intent(this, AddCardActivity.class));
            } else {
                startActivity(new Intent(this, PictureInfoActivity.class));
                SendMsgFinish(MsgTag.finish_tag);
                finish();
            }

        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            new MaterialDialog.Builder(mContext)
                    .content(respDesc)
                    .contentColor(getResources().getColor(R.color.new_text_color))
                    .negativeColor(mContext.getResources().getColor(R.color.hint_color))
                    .positiveText("知道了")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .positiveColor(getResources().getColor(R.color.dark_red))
                    .cancelable(false)
                    .backgroundColor(getResources().getColor(R.color.white))
                    .show();
        }
    }

    @Subscribe
    public void SendMsgFinish(int value) {
        EventBus.getDefault().post(new TypeEvent(value));
    }

    @Override
    public void showLoadFailMsg() {
        EventUtil.showToast(mContext, "网络异常");
    }


    /**
     * Ignores every TypeEvent except finish_tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainThreadFinish(TypeEvent event) {
        if (event.type == MsgTag.finish_tag) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, not only BasicMsgEvent, so a later
        // instance does not receive stale merchant data.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
