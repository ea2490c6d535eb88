/*
 * Shows a UnionPay POS sales slip for signing and uploads it. The slip fields arrive as a sticky
 * DeviceEvent on EventBus. The user draws a signature in a bottom-sheet PainterView. Confirming
 * captures the whole content_ll view as a bitmap, writes it to external storage and passes the
 * file plus the refetno extra to SignatureImgPresenter. The presenter reports back through
 * getInformation or showLoadFailMsg. mSigned gates the upload and is set only by the dialog's
 * complete button.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseActivity;
import mall.ronghui.com.shoppingmall.model.db.DeviceEvent;
import mall.ronghui.com.shoppingmall.presenter.childpresenter.SignatureImgPresenterImpl;
import mall.ronghui.com.shoppingmall.presenter.contract.SignatureImgPresenter;
import mall.ronghui.com.shoppingmall.ui.view.SignatureImgView;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.PainterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignatureActivity extends BaseActivity implements SignatureImgView {
    /**
     * 交易成功后的字段用作 提交图片的信息
     */
    public static final String REFE = "refetno";
    /**
     * The response code that getInformation compares against.
     */
    private static final String STATUS_CODE = "00";
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.signature_img)
    ImageView mSignatureImg;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.tv_merchants_name)
    TextView mTvMerchantsName;
    @BindView(R.id.tv_merchants_number)
    TextView mTvMerchantsNumber;
    @BindView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @BindView(R.id.tv_refer_number)
    TextView mTvReferNumber;
    @BindView(R.id.tv_terminal_number)
    TextView mTvTerminalNumber;
    @BindView(R.id.trans_type)
    TextView mTransType;
    @BindView(R.id.amunt)
    TextView mAmunt;
    @BindView(R.id.tv_date_number)
    TextView mTvDateNumber;
    private BottomSheetDialog mSheetDialog;
    private SignatureImgPresenter mPresenter;
    private String refetno;
    /**
     * This is true once a drawn signature has been confirmed in the dialog. It is false before
     * that, or after an empty pad was confirmed.
     */
    private boolean mSigned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        // Registration comes after ButterKnife.bind, so a sticky DeviceEvent delivered during
        // registration finds the text views already bound.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("银联POS签购单");
        mPresenter = new SignatureImgPresenterImpl(mContext, this);
        refetno = getIntent().getStringExtra(REFE);
    }

    /**
     * Because it is sticky, this receives the most recent DeviceEvent even when that event was
     * posted before this activity registered.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onBackgroundEvent(DeviceEvent event) {
        mTvMerchantsName.setText(event.merchantName);
        mTvMerchantsNumber.setText(event.merchantNo);
        mTvCardNumber.setText(event.bankCardNo);
        mTvReferNumber.setText(event.batchno);
        mTransType.setText(event.type);
        mTvTerminalNumber.setText(event.terminalno);
        // The amount is formatted by Utils.get2PointNum before it is displayed.
        mAmunt.setText(Utils.get2PointNum(event.amount));
        mTvDateNumber.setText(event.date);
    }

    @OnClick({R.id.rl_back, R.id.signature_img, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case R.id.signature_img:
                //签名
                showDialog();
                break;
            case R.id.confirm_btn:
                //确认交易
                if (mSigned) {
                    View v = findViewById(R.id.content_ll);
                    // Capturing content_ll puts the slip fields and the signature image into one
                    // picture.
                    Bitmap bitmap = BitmapUtils.createViewBitmap(v);
                    // The file name is the current epoch milliseconds followed by "pic", placed
                    // directly under the external storage root, so each confirm writes a new file.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + "pic";
                    File file = BitmapUtils.saveBitmapFile(bitmap, path);
                    mPresenter.submitImg(refetno, file);
                } else {
                    EventUtil.showToast(mContext, "您还没有签名~");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, not only DeviceEvent, so a later
        // screen does not receive this slip again.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 显示底部弹窗的dialog
     */
    private void showDialog() {
        // The dialog and its PainterView are built once and reused, so strokes stay on the pad
        // between openings until undo clears them.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.signature_dialog, null);
            final PainterView painterView = (PainterView) view.findViewById(R.id.painter_view);
            Button cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button complete = (Button) view.findViewById(R.id.btn_complete);
            Button undo = (Button) view.findViewById(R.id.btn_undo);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSheetDialog.dismiss();
                }
            });

            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getTouched decides whether anything was drawn. An empty pad resets mSigned
                    // to false even if an earlier signature still shows in mSignatureImg.
                    if (painterView.getTouched()) {
                        Bitmap bitmap = painterView.creatBitmap();
                        mSignatureImg.setImageBitmap(bitmap);
                        mSheetDialog.dismiss();
                        mSigned = true;
                    } else {
                        EventUtil.showToast(mContext, "您还没有签名~");
                        mSigned = false;
                    }
                }
            });

            undo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (painterView.getTouched()) {
                        // clear wipes the whole drawing, not only the last stroke.
                        painterView.clear();
                    } else {
                        EventUtil.showToast(mContext, "您还没有签名~");
                    }
                }
            });

            mSheetDialog.setContentView(view);
            // Back and outside touches cannot cancel the dialog, so it closes only through the
            // cancel or complete buttons.
            mSheetDialog.setCancelable(false);
            mSheetDialog.setCanceledOnTouchOutside(false);
            mSheetDialog.show();
        } else {
            mSheetDialog.show();
        }
    }

    /**
     * 提交图片的回调
     *
     * @param respCode
     * @param respDesc
     */
    @Override
    public void getInformation(String respCode, String respDesc) {
        // Success ("00") and any other code are handled the same way: the server's respDesc is
        // shown and the screen closes.
        if (STATUS_CODE.equals(respCode)) {
            EventUtil.showToast(mContext, respDesc);
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        } else {
            EventUtil.showToast(mContext, respDesc);
            finish();
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        }
    }

    /**
     * 提交图片的失败
     */
    @Override
    public void showLoadFailMsg() {
        // The screen stays open, so the user can press confirm again.
        EventUtil.showToast(mContext, "连接服务器异常");
    }
}
