/*
 * Shows a merchant's detail screen. onCreate binds the layout, builds the presenter with this
 * activity as its view, and runs initView. initView fills the name, phone, status and date from
 * the launching Intent's extras, then asks the presenter for the merchant's figures by id. The
 * presenter replies through ObtainMerchantInfo, which fills the amount and people count or handles
 * an error by response code.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.MerchantDetailPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.MerchantDetailPresenter;
import mall.ronghui.com.shoppingmall.ui.view.MerchantDetailView;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

/**
 * 商户详情
 */

public class MerchantDetailActivity extends SwipeBackActivity implements MerchantDetailView {

    /**
     * Created in onCreate before initView runs, because initView calls RequestMerchantDetail on
     * it.
     */
    private MerchantDetailPresenter mDetailPresenter;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.back_rl)
    RelativeLayout mImgBack;

    /**
     * Intent extra keys the launching screen must use; card and photo status are read as ints, and
     * the others as strings.
     */
    public static final String EXTRA_CARD_STATUS = "card_status";
    public static final String EXTRA_PHOTO_STATUS = "status";
    public static final String EXTRA_NAME = "merchant_name";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_TIME= "time";

    public static final String MERCHANT_ID = "id";//商户编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        // Binding has to come before initView, which writes straight into the bound TextViews.
        ButterKnife.bind(this);

        mDetailPresenter = new MerchantDetailPresenterImpl(mContext, this);

        initView();
    }

    private void initView() {
        mTvTitle.setText("详情");
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        // The int extras become strings so the status chain below compares text; an absent extra
        // reads as 0 and so becomes "0".
        String card_status = getIntent().getIntExtra(EXTRA_CARD_STATUS, 0)+"";
        String photo_status = getIntent().getIntExtra(EXTRA_PHOTO_STATUS, 0) + "";
        String time = getIntent().getStringExtra(EXTRA_TIME);
        String userName = getIntent().getStringExtra(EXTRA_NAME);
        String id = getIntent().getStringExtra(MERCHANT_ID);

        mTvAccount.setText(Utils.getPhone(phone));
        mTvUserName.setText(userName);
        // Checks run in order: any "0" means incomplete, then any "3" means rejected, while
        // reviewing and approved need both statuses equal. Example: card 1 and photo 2 match no
        // branch, so the status text keeps its layout default.
        if (card_status.equals("0") || photo_status.equals("0")) {
            mTvStatus.setText("待完善资料");
        } else if (card_status.equals("3") || photo_status.equals("3")) {
            mTvStatus.setText("审核未通过");
        } else if (card_status.equals("2") && photo_status.equals("2")) {
            mTvStatus.setText("审核中");
        } else if (card_status.equals("1") && photo_status.equals("1")) {
            mTvStatus.setText("审核通过");
            // Only the approved state changes the text colour, to green.
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        mTvDate.setText(time);

        // The amount and people count arrive later through ObtainMerchantInfo.
        mDetailPresenter.RequestMerchantDetail(id);
    }

    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        Utils.animation(this);
    }


    @Override
    public void ObtainMerchantInfo(String respCode, String respDesc, String amount, String count) {
        // "00" fills the amount, formatted by get2PointNum, and the count; "E016" starts the
        // logout flow with the server message; any other code shows respDesc as a toast.
        if ("00".equals(respCode)) {
            mTvAmount.setText(Utils.get2PointNum(amount));
            mTvPeople.setText(count);
        } else if ("E016".equals(respCode)) {
            EventUtil.showLogOut(this, mContext, respDesc);
        } else {
            EventUtil.showToast(mContext, respDesc);
        }
    }
}
