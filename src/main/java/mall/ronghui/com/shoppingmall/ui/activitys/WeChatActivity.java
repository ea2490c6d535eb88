/*
 * Collects a card application. On start it checks the user's status and asks ApplyCardPresenter
 * for a bank list, which comes back through BankList into the spinner. The next-step button sends
 * the trimmed phone, name and ID number to the presenter. When the presenter answers with a URL,
 * navigateToWeb opens WebActivity and posts a sticky LinkEvent carrying that URL.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseActivity;
import mall.ronghui.com.shoppingmall.model.bean.result.CardListBean;
import mall.ronghui.com.shoppingmall.model.db.LinkEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.ApplyCardPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.ApplyCardPresenter;
import mall.ronghui.com.shoppingmall.ui.view.ApplyCardView;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeChatActivity extends BaseActivity implements ApplyCardView {

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.phonenumber)
    EditText mPhonenumber;
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.apply_cardinfo_IDcard)
    EditText mApplyCardinfoIDcard;
    @BindView(R.id.credit_spinner)
    Spinner mCreditSpinner;
    @BindView(R.id.cardinfo_next_step_button)
    Button mCardinfoNextStepButton;
    private ApplyCardPresenter mApplyCardPresenter;
    private ArrayList<CardListBean> mBanks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The layout is shared with ApplyCreditCardActivity: show this screen's form instead of that one.
        findViewById(R.id.apply_form).setVisibility(View.GONE);
        findViewById(R.id.we_chat_form).setVisibility(View.VISIBLE);
        Utils.checkUserStatus(mContext);
        mApplyCardPresenter = new ApplyCardPresenterImpl(mContext, this);
        // The list arrives later through the BankList callback, not as a return value.
        mApplyCardPresenter.LoadBankList();
        mToolbarTx.setText("申请");
    }

    @OnClick({R.id.rl_back, R.id.cardinfo_next_step_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.cardinfo_next_step_button:
                // The three values are trimmed but not checked here; the spinner's bank goes as its id.
                int bank = mCreditSpinner.getSelectedItemPosition();
                mApplyCardPresenter.ApplyCard(mPhonenumber.getText().toString().trim(),
                        mUsername.getText().toString().trim(), mApplyCardinfoIDcard.getText().toString().trim(),
                        bank < 0 ? "" : mBanks.get(bank).getId());
                break;
        }
    }

    @Override
    public void navigateToWeb(String url) {
        // With a null URL, nothing opens.
        if (url != null) {
            startActivity(new Intent(this, WebActivity.class));
            // The event is posted as sticky, so WebActivity, which is only starting at this point,
            // still gets it when it subscribes later.
            onPublishEventOnMainThread(url, MsgTag.apply_card_tag);
        }
    }

    /**
     * 发送一个粘性事件
     *
     * @param url web的请求地址
     * @param id  事件的一个标识码
     */
    @Subscribe
    public void onPublishEventOnMainThread(String url, int id) {
        // The LinkEvent holds the URL, an empty string and the given id.
        EventBus.getDefault().postSticky(new LinkEvent(url,"", id));
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void BankList(ArrayList<CardListBean> beans, String status, String msg) {
        mBanks = beans;
        ArrayList<String> bankList = new ArrayList<>();
        for (CardListBean bean : beans) {
            bankList.add(bean.getCard_name());
        }
        //设置适配器和下来列表的数据
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, bankList);

        // Each call replaces the spinner's adapter. simple_spinner_item draws the closed spinner,
        // and this dropdown layout draws the open list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mCreditSpinner.setAdapter(adapter);
    }
}
