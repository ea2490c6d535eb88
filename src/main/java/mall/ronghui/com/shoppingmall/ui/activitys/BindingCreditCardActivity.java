/*
 * Binds a credit card to the current user. It gathers the card number, CVN2, validity, reserved
 * phone number and a monthly repayment day chosen from a 1–28 wheel. The card number is encrypted
 * with a key derived from two values stored in Preference, and all fields go to
 * BindingCardPresenter. The presenter reports back through ObtainDataResult. On success the screen
 * posts a TypeEvent requesting the credit card list and closes; a code of "E016" triggers the
 * logout prompt instead.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.NumberPicker;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.BindingCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.BindingCardPresenter;
import mall.ronghui.com.shoppingmall.presenter.contract.BindingCardView;
import mall.ronghui.com.shoppingmall.utils.DES3;
import mall.ronghui.com.shoppingmall.utils.DESUtil;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定信用卡信息
 */
public class BindingCreditCardActivity extends SwipeBackActivity implements BindingCardView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_credit_card)
    EditText mEtCreditCard;
    @BindView(R.id.et_cvn2)
    EditText mEtCvn2;
    @BindView(R.id.et_validity)
    EditText mEtValidity;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.repayments_rl)
    RelativeLayout mRepaymentsRl;
    @BindView(R.id.btn_binding)
    Button mBtnBinding;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    /**
     * def_day preselects the wheel each time it opens, and day is the confirmed repayment day sent
     * with the request. Both start at 1.
     */
    private int def_day = 1;
    private String day = "1";
    private String cardNo;
    private BindingCardPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_credit_card);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mToolbarTx.setText("绑定信用卡");
        mPresenter=new BindingCardPresenterImpl(mContext,this);
        // The cardholder name comes from the stored "name" value, passed through Utils.UserName
        // before display.
        mTvName.setText(Utils.UserName(Preference.getInstance(mContext).getString("name", "")));
        mEtCreditCard.addTextChangedListener(Utils.Watcher(mEtCreditCard));


    }

    @OnClick({R.id.rl_back, R.id.agreement_tv, R.id.repayments_rl,R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(BindingCreditCardActivity.this);
                break;
            case R.id.agreement_tv:
                Intent intent = new Intent(BindingCreditCardActivity.this, WebActivity.class);
                intent.putExtra("type", MsgTag.credit_card_link);
                startActivity(intent);
                break;
            case R.id.repayments_rl:
                daySelector();
                break;

            case R.id.btn_binding:
                Binding();
                break;
        }
    }

    private void Binding() {
        // Spaces are removed so the length check counts only card characters. For example, "6225
        // 8888 1234 5678" becomes 16 characters and passes the 15-character minimum, while 14
        // characters fail.
        String credit_card = mEtCreditCard.getText().toString().trim().replaceAll(" ","");
        String cvn = mEtCvn2.getText().toString().trim();
        String validity_day = mEtValidity.getText().toString().trim();
        String phone = mEtPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(credit_card)){
            EventUtil.showToast(mContext,"请输入信用卡卡号");
        }else if (credit_card.length()<15){
            EventUtil.showToast(mContext,"请输入正确的卡号");
        }else if (TextUtils.isEmpty(cvn)){
            EventUtil.showToast(mContext,"请输入CVN号");
        }else if (TextUtils.isEmpty(validity_day)){
            EventUtil.showToast(mContext,"请输入有效期");
        }else if (TextUtils.isEmpty(phone)){
            EventUtil.showToast(mContext,"请输入银行预留手机号");
        }else if ("请选择".equals(mTvDay.getText().toString())) {
            EventUtil.showToast(mContext, "请选择每月还款日");
        }else {
            // The stored values are decrypted together by DESUtil.decrypt3, and the result is
            // turned into a string key by DESUtil.bcd2Str. DES3 then uses that key to encrypt the
            // card number.
            String key = Preference.getInstance(mContext).getString("local_mackey", "");
            String init_key = Preference.getInstance(mContext).getString("local_tmk", "");
            try{
                cardNo = DES3.encode(credit_card, DESUtil.bcd2Str(DESUtil.decrypt3(key, init_key)));
            }catch (Exception e){
                e.printStackTrace();
                // If key derivation or encryption throws, the method returns here and no request
                // is sent.
                EventUtil.showToast(mContext, "密钥错误,请重新登录");
                return;
            }
            // Only the card number is encrypted; the CVN, validity, phone and day are passed as
            // entered.
            mPresenter.requestData(cardNo,"",cvn,validity_day,phone,day);
        }


    }

    private void daySelector() {
        final NumberPicker picker = new NumberPicker(BindingCreditCardActivity.this);
        View headerView = View.inflate(mContext, R.layout.picker_header, null);
        TextView tv_cancel = (TextView) headerView.findViewById(R.id.tv_cancel);
        TextView tv_determine = (TextView) headerView.findViewById(R.id.tv_determine);
        // The day the wheel shows; it becomes the repayment day only when confirmed.
        final String[] wheeled = {day};
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
                day = wheeled[0];
                // Storing def_day makes the next opening of the picker start on the confirmed day.
                // For example, scrolling to 15 and confirming sets day to "15", shows "15日" and
                // reopens on 15.
                def_day = Integer.parseInt(day);
                if (!TextUtils.isEmpty(day)) {
                    String Day = day + "日";
                    mTvDay.setText(Day);
                    picker.dismiss();

                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
            }
        });
        picker.setHeaderView(headerView);
        picker.setAnimationStyle(R.style.noAnimation);
        // With cycling disabled, the wheel stops at 28 and 1 instead of wrapping between them.
        picker.setCycleDisable(true);
        picker.setOffset(3);
        // The range is capped at 28, so every offered day exists in every month.
        picker.setRange(1, 28);
        picker.setHeight(800);
        picker.setSelectedItem(def_day);
        picker.setLabel("日");
        picker.setOnWheelListener(new NumberPicker.OnWheelListener() {
            @Override
            public void onWheeled(int index, Number item) {
                wheeled[0] = item.toString();
            }
        });
        picker.show();

    }

    @Override
    public void ObtainDataResult(String respCode, String respDesc) {
        // The screen starts its exit animation before posting the refresh request. Any other code
        // shows the server's description as a toast.
        if ("00".equals(respCode)){
            EventUtil.showToast(mContext,"绑定成功");
            Utils.animation(BindingCreditCardActivity.this);
            RequestCardList();
        }else if("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        }else {
            EventUtil.showToast(mContext,respDesc);
        }
    }

    @Subscribe
    public void RequestCardList() {
        // The event is not sticky, so only subscribers registered at the moment of posting receive
        // the refresh request.
        EventBus.getDefault().post(new TypeEvent(MsgTag.request_credit_card));
    }
}
