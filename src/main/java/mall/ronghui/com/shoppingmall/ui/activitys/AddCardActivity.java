/*
 * Lets the user type a credit card number, strips its spaces and submits it through
 * AddCreditCardPresenterImpl, which answers through ObtainMessage. On code "00", a screen opened
 * with the quota tag just closes. Otherwise it opens PictureInfoActivity, posts a finish TypeEvent
 * on EventBus, then closes. "E016" goes to EventUtil.showLogOut, and any other code shows respDesc
 * as a toast.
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

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.AddCreditCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.AddCreditCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.AddCreditCardView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 信用卡录入的界面
 */

public class AddCardActivity extends SwipeBackActivity implements AddCreditCardView{
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_card_number)
    EditText mEtCardNumber;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Intent extra key for the caller's mode, compared with MsgTag.quota_tag when a "00" result
     * arrives.
     */
    public static final String TYPE = "type";

    private AddCreditCardPresenter mCardPresenter;
    private int type ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("添加信用卡");
        // Defaults to 1 when the caller sets no extra; the value only selects between the quota
        // branch and the PictureInfoActivity branch.
        type = getIntent().getIntExtra(TYPE,1);
        mCardPresenter = new AddCreditCardPresenterImpl(mContext, this);
        // The text field may hold spaces while typing, so SubmitInfo removes them before checking
        // and submitting.
        mEtCardNumber.addTextChangedListener(Utils.Watcher(mEtCardNumber));
    }

    private void SubmitInfo() {
        //获取输入的信用卡号并判断是否为空
        String credit_card = mEtCardNumber.getText().toString().trim().replaceAll(" ","");
        if (TextUtils.isEmpty(credit_card)){
            EventUtil.showToast(mContext,"请输入信用卡号");
        }else {

            mCardPresenter.onSubmitCreditCard(credit_card);
        }
    }

    @Override
    public void ObtainMessage(String respCode, String respDesc) {
        if ("00".equals(respCode)){
            if (TextUtils.isEmpty(type+"")){
                startActivity(new Intent(this,PictureInfoActivity.class));
                // The finish event is posted before this screen closes, so TypeEvent subscribers
                // see finish_tag while the next screen starts.
                sendFinishMsg();
                this.finish();
            }else if (type == MsgTag.quota_tag){
                finish();
            }else {
                startActivity(new Intent(this,PictureInfoActivity.class));
                sendFinishMsg();
                finish();
            }
        }else if ("E016".equals(respCode)){
            EventUtil.showLogOut(this,mContext,respDesc);
        }else {
            EventUtil.showToast(mContext,respDesc);
        }
    }

    @Subscribe
    public void sendFinishMsg(){
        // Posts a TypeEvent carrying MsgTag.finish_tag on the default bus.
        EventBus.getDefault().post(new TypeEvent(MsgTag.finish_tag));
    }



    @OnClick({R.id.rl_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Utils.animation(this);
                break;
            case R.id.btn_submit:
                SubmitInfo();
                break;
        }
    }
}
