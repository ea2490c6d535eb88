/*
 * Collects the applicant's name, phone and ID number for the bank whose id arrives in the BANK_ID
 * extra. Once all three pass the non-empty checks, ApplyCardPresenterImpl.ApplyCard receives the
 * phone, name, ID number and bank id. A non-empty URL returned through navigateToWeb opens
 * WebActivity with the apply-card tag. The list and progress callbacks of ApplyCardView have empty
 * bodies here.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ApplyCardView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 申请信用卡界面
 */

public class ApplyCreditCardActivity extends SwipeBackActivity implements ApplyCardView{
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.apply_id_card)
    EditText mApplyIdCard;
    @BindView(R.id.et_user_name)
    EditText mUserName;
    @BindView(R.id.et_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.next_step_button)
    Button mNextStepButton;
    private ApplyCardPresenter mApplyCardPresenter;
    /**
     * Extra key shared with ApplyCardActivity, which puts the selected bank's id under it.
     */
    public static final String BANK_ID = "bank_id";
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("申请");
        mApplyCardPresenter = new ApplyCardPresenterImpl(mContext, this);
        mApplyCardPresenter.LoadBankList();
        // id is null when the extra is missing and is passed to ApplyCard unchanged.
        id = getIntent().getStringExtra(BANK_ID);
    }

    @OnClick({R.id.rl_back, R.id.next_step_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.next_step_button:
                CheckNull();
                break;
        }
    }

    /**
     * Fields are checked in the order name, phone, ID number, and only the first empty one is
     * reported; e.g. an empty name and phone show only the name prompt.
     */
    private void CheckNull() {
        String name = mUserName.getText().toString().trim();
        String phone = mPhoneNumber.getText().toString().trim();
        String id_number = mApplyIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            EventUtil.showToast(mContext, "请输入姓名");
        } else if (TextUtils.isEmpty(phone)) {
            EventUtil.showToast(mContext, "请输入手机号码");
        } else if (TextUtils.isEmpty(id_number)) {
            EventUtil.showToast(mContext, "请输入身份证号码");
        } else {
            // Values are read again and trimmed, then passed in the order phone, name, ID number,
            // bank id, which differs from the check order.
            mApplyCardPresenter.ApplyCard(mPhoneNumber.getText().toString().trim(),
                    mUserName.getText().toString().trim(),
                    mApplyIdCard.getText().toString().trim(),id
                    );
        }
    }

    /**
     * Required by ApplyCardView; this form does not display a bank list.
     */
    @Override
    public void BankList(ArrayList<CardListBean> cardList, String respCode, String respDesc) {
    }

    @Override
    public void navigateToWeb(String url) {
        // A null or empty URL is ignored, so no web page opens.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(ApplyCreditCardActivity.this, WebActivity.class);
            intent.putExtra("type", MsgTag.apply_card_tag);
            // The URL travels under the "apply" key alongside the apply-card type tag.
            intent.putExtra("apply", url);
            startActivity(intent);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideProgress() {

    }
}
