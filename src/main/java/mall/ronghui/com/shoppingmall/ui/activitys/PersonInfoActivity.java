/*
 * Shows the account phone, merchant level and profile review status, all read from Preference, and
 * links to the profile preview and the user's QR code screen. It registers with the default
 * EventBus in onCreate and unregisters in onDestroy, so ChangeStatus can mark the profile complete
 * while the screen is open.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*
* 个人信息界面
*
* */

public class PersonInfoActivity extends SwipeBackActivity {

    @BindView(R.id.back_rl)
    RelativeLayout mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.person_info_rl)
    RelativeLayout mPersonInfoRl;
    @BindView(R.id.qr_code_rl)
    RelativeLayout mQrCodeRl;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    private Preference mPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("个人信息");
        mPreference = Preference.getInstance(mContext);
        String level = mPreference.getString("local_merchantlevel","");
        Utils.Level(level,mTvMode);
        String phone = mPreference.getString("local_userid","");
        // The stored user id is shown through Utils.getPhone rather than as stored.
        mTvAccount.setText(Utils.getPhone(phone));
        initStatus();
    }

    private void initStatus() {
        String card_status = mPreference.getString("local_cardinfo","");
        String photo_status = mPreference.getString("local_photoinfo","");
        // Tests are tried in order: a 0 in either status, both 2, a 3 in either, then both 1. Card
        // 2 with photo 3 shows 审核失败, card 1 with photo 0 shows 资料未完善, and a mix such as 1 and 2
        // matches nothing and keeps the layout's text.
        if(card_status.equals("0")||photo_status.equals("0")){
            // This case keeps the layout's text colour; the other cases set red or green.
            mTvStatus.setText("资料未完善");
        }else if(card_status.equals("2")&&photo_status.equals("2")){
            mTvStatus.setText("审核中");
            mTvStatus.setTextColor(getResources().getColor(R.color.dark_red));
        }else if(photo_status.equals("3")||card_status.equals("3")){
            mTvStatus.setText("审核失败");
            mTvStatus.setTextColor(getResources().getColor(R.color.dark_red));
        }else if(card_status.equals("1")&& photo_status.equals("1")){
            mTvStatus.setText("资料已完善");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorGreenPrimary));
        }
    }

    @OnClick({R.id.back_rl, R.id.person_info_rl, R.id.qr_code_rl})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_rl:
                Utils.animation(this);
                break;
            case R.id.person_info_rl:
                // The preview opens only when Utils.checkUserStatus returns true; otherwise the
                // tap does nothing here.
                if (Utils.checkUserStatus(mContext)){
                    startActivity(new Intent(this, PreviewActivity.class));
                }
                break;
            case R.id.qr_code_rl:
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
        }
    }
    /**
     * Delivered on the main thread, so it may touch views. Only type -231 changes the label, to
     * the same text and colour as the both-1 case in initStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeStatus(TypeEvent typeEvent){
        if (typeEvent!=null){
            if(typeEvent.type==MsgTag.modification_tag){
                mTvStatus.setText("资料已完善");
                mTvStatus.setTextColor(getResources().getColor(R.color.colorGreenPrimary));
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
