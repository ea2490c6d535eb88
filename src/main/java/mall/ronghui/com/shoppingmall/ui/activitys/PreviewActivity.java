/*
 * Read-only detail screen for a user's submitted merchant data. On creation it hides the submit
 * button and posts one request carrying terminal info, login ID, device token and a MAC from
 * MacUtil. On respCode "00" it fills the text views, masks the ID, bank card and credit card
 * numbers, and loads the returned photo values with Glide. Any other code shows respDesc in a
 * toast. The progress dialog opened before the request is closed in both callbacks.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UserInfoModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MacUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends SwipeBackActivity {


    @BindView(R.id.img_id_card)
    ImageView mImgIdCard;
    @BindView(R.id.img_id_card_reverse)
    ImageView mImgIdCardReverse;
    @BindView(R.id.img_hand)
    ImageView mImgHand;
    @BindView(R.id.img_bank_card)
    ImageView mImgBankCard;
    @BindView(R.id.btn_pic_submit)
    Button mBtnPicSubmit;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_show_merchants_name)
    TextView mTvShowMerchantsName;
    @BindView(R.id.tv_show_address)
    TextView mTvShowAddress;
    @BindView(R.id.tv_show_name)
    TextView mTvShowName;
    @BindView(R.id.tv_show_id_card)
    TextView mTvShowIdCard;
    @BindView(R.id.tv_show_bank_card)
    TextView mTvShowBankCard;
    @BindView(R.id.tv_show_open_address)
    TextView mTvShowOpenAddress;
    @BindView(R.id.tv_show_selector)
    TextView mTvShowSelector;
    @BindView(R.id.img_bank_card_reverse)
    ImageView mImgBankCardReverse;
    @BindView(R.id.tv_show_credit_card)
    TextView mTvShowCreditCard;
    /**
     * Masked forms of the numbers shown on screen. Each stays null when the server sends an empty
     * value, and setText(null) then shows an empty field.
     */
    private String credit_card;
    private String bankCard;
    private String id_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mToolbarTx.setText("详情");
        // The submit button is hidden because this screen only displays data.
        mBtnPicSubmit.setVisibility(View.GONE);
        getMessage();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        Utils.animation(PreviewActivity.this);
    }


    private void getMessage() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("加载中,请稍后....")
                .contentColor(getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.dark_red))
                .backgroundColor(getResources().getColor(R.color.white))
                .show();

        UserInfoModel body = new UserInfoModel();
        body.setTerminalInfo(Utils.getTerminalInfo(mContext));
        body.setLoginID(Preference.getInstance(mContext).getString("local_userid", ""));
        body.setDeviceToken(Preference.getInstance(mContext).getString("token", ""));
        // The MAC is computed from the body after the other fields are set and before setMac, so
        // the mac field is not yet filled when MacUtil reads the body.
        String macKey = MacUtil.getMacKey(body,mContext);
        body.setMac(macKey);

        OkHttpUtils.post()
                .url("https://server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(body))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventUtil.showToast(mContext, "网络异常,请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing so the dialog closes whatever the reply
                        // contains.
                        dialog.dismiss();
                        LG.e("onResponse", "onResponse---preview-->" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");

                            // Success code for this request, the same value PictureInfoActivity
                            // keeps in STATUS_CODE.
                            if ("00".equals(respCode)) {
                                String merchantName = jsonObject.optString("merchantName");  // 商家名称
                                String name = jsonObject.optString("name");  // 真实姓名
                                String idNumber = jsonObject.optString("iDCardNo");  // id
                                jsonObject.optString("bankName");
                                String bankSubbranch = jsonObject.optString("bankSubbranch");  //分支银行
                                jsonObject.optString("AccountNo");
                                jsonObject.optString("state");
                                jsonObject.optString("City");
                                jsonObject.optString("Region");
                                String merchant_address = jsonObject.optString("address");  // 商家地址

                                // This local shadows the field of the same name, which is why the
                                // masked value below is written through
                                // PreviewActivity.this.credit_card.
                                String credit_card = jsonObject.optString("creditCardNo");  // 信用卡
                                String bankProv = jsonObject.optString("bankProv");  // 开户地址
                                String bankCity = jsonObject.optString("bankCity");
                                String bank_card = jsonObject.optString("bankCardNo");  // 银行卡号

                                //照片
                                String id_photo = jsonObject.optString("iDCardFrontPhoto");
                                String id_photo_reverse = jsonObject.optString("iDCardReversePhoto");
                                String handheldIDPhoto = jsonObject.optString("handheldIDPhoto");
                                String bankCardPhoto = jsonObject.optString("bankCardPhoto");
                                String businessPhoto = jsonObject.optString("businessPhoto");  //营业执照

                                // Province and city are joined with no separator, so "ProvA" and
                                // "CityB" display as "ProvACityB".
                                String openAddress = bankProv + bankCity;
                                // Keeps the first 6 and last 4 characters with six asterisks
                                // between. For an 18-character ID, 8 middle characters are
                                // replaced and 16 characters are shown.
                                if (!TextUtils.isEmpty(idNumber)) {
                                    String encrypting_id_card = idNumber.substring(0, 6);
                                    String tail = idNumber.substring(idNumber.length() - 4);
                                    id_card = encrypting_id_card + "******" + tail;
                                }
                                // Bank and credit card numbers use eight asterisks, so any card
                                // longer than 10 digits is shown as 6 + 8 + 4 = 18 characters,
                                // whatever its real length.
                                if (!TextUtils.isEmpty(bank_card)) {
                                    String head = bank_card.substring(0, 6);
                                    String card = bank_card.substring(bank_card.length() - 4);
                                    bankCard = head + "********" + card;
                                }

                                if (!TextUtils.isEmpty(credit_card)) {
                                    String credit = credit_card.substring(0, 6);
                                    String card = credit_card.substring(credit_card.length() - 4);
                                    PreviewActivity.this.credit_card = credit + "********" + card;
                                }

                                mTvShowMerchantsName.setText(merchantName);
                                mTvShowAddress.setText(merchant_address);
                                mTvShowName.setText(name);
                                mTvShowIdCard.setText(id_card);
                                mTvShowBankCard.setText(bankCard);
                                mTvShowOpenAddress.setText(openAddress);
                                mTvShowSelector.setText(bankSubbranch);
                                mTvShowCreditCard.setText(PreviewActivity.this.credit_card);


                                // Each photo value from the reply is handed to Glide as is, as a
                                // string source to load.
                                Glide.with(mContext).load(id_photo).into(mImgIdCard);
                                Glide.with(mContext).load(id_photo_reverse).into(mImgIdCardReverse);
                                Glide.with(mContext).load(handheldIDPhoto).into(mImgHand);
                                Glide.with(mContext).load(bankCardPhoto).into(mImgBankCard);

                                // 营业执照
                                if(!TextUtils.isEmpty(businessPhoto))
                                    Glide.with(mContext).load(businessPhoto).into(mImgBankCardReverse);

                            } else {
                                // On a non-success code the server's respDesc is shown as is, and
                                // the views keep their layout defaults.
                                EventUtil.showToast(mContext, respDesc);
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged; the dialog is already
                            // closed and the fields stay blank.
                            e.printStackTrace();
                        }

                    }


                });
    }
}
