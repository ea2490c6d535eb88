/*
 * Shows a payment QR page. It reads the pay channel code, amount and QR content from the launching
 * Intent, turns the channel code into display labels, and fills every view in one pass from
 * onCreate. The merchant name comes from Preference under key "name" and is painted red inside two
 * sentences at fixed character offsets, so those offsets depend on the wording of the format
 * strings. The back control closes the page with a slide-out animation.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;

public class PayQRActivity extends SwipeBackActivity {
    /**
     * These are the Intent extra keys. The value under EXTRA_PAY_PASS must be present, because
     * initView calls equals on it directly.
     */
    public static final String EXTRA_PAY_PASS = "payPass";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_QR_URL = "QrUrl";
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.pay_tx)
    TextView mPayTx;
    @BindView(R.id.friend_pay)
    TextView mFriendPay;
    @BindView(R.id.money_tx)
    TextView mMoneyTx;
    @BindView(R.id.pay_img)
    ImageView mPayImg;
    @BindView(R.id.hint_tx)
    TextView mHintTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * This runs after ButterKnife.bind, so every bound view is non-null here.
     */
    private void initView() {
        mToolbarTx.setText("支付方式");
        String payPass = getIntent().getStringExtra(EXTRA_PAY_PASS);
        String amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        String qrUrl = getIntent().getStringExtra(EXTRA_QR_URL);
        String type = "";
        String payName = "";
        // Codes "1", "2", "3" and "5" choose the WeChat, Alipay, QQ and UnionPay labels. Any other
        // code leaves type and payName empty, so both sentences still format but with blank
        // channel text.
        if (payPass.equals("1")) {
            type = "微信收款";
            payName = "微信";
        } else if (payPass.equals("2")) {
            type = "支付宝收款";
            payName = "支付宝";
        } else if (payPass.equals("3")) {
            type = "QQ收款";
            payName = "QQ支付";
        } else if (payPass.equals("5")) {
            type = "银联支付";
            payName = "银联钱包";
        }
        mPayTx.setText(type);
        // If the key is missing the name is empty, so both red spans below have zero length and
        // nothing is highlighted.
        String merName = Preference.getInstance(mContext).getString("name", "");
        String message = String.format("您的好友%s正在向您发起一笔金额为￥%s元的%s,请用%s扫描以下二维码进行支付",
                merName, amount, type, payName);
        String noteStr = String.format("温馨提示：\n如果您不认识%s或者不是您的朋友，请核实后再付款", merName);

        // Highlight the merchant name in red
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan nameSpansn = new ForegroundColorSpan(Color.RED);
        // The prefix 您的好友 is four characters, so the name starts at index 4. A three-character
        // name is colored over [4, 7).
        builder.setSpan(nameSpansn, 4, merName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFriendPay.setText(builder);

        SpannableStringBuilder builder1 = new SpannableStringBuilder(noteStr);
        ForegroundColorSpan nameSpansn1 = new ForegroundColorSpan(Color.RED);
        // Offset 12 counts 温馨提示： (5 chars), the newline (1) and 如果您不认识 (6), so the name starts
        // right after that fixed prefix. A two-character name gets [12, 14).
        builder1.setSpan(nameSpansn1, 12, merName.length() + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintTx.setText(builder1);

        mPayTx.setText(type);
        mMoneyTx.setText(String.format("￥%s", amount));

        Bitmap bitmap = BitmapUtils.createQRImage(mContext, qrUrl, null);
        mPayImg.setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pay, menu);
        return true;
    }

    @OnClick({R.id.rl_back, R.id.rl_add_tx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                // This is called right after finish so the slide-right animation replaces the
                // default exit transition.
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
        }
    }
}
