/*
 * Shows a failure screen whose toolbar title and message are chosen from the integer ResultType
 * extra, and decides on exit whether to just close or to close and also open MainActivity.
 * initView reads the extras once during onCreate and stores the type in Type, which onClick and
 * onKeyDown later switch on, so initView must run before either can be used. Types 1, -237 and
 * -240 only finish with a slide animation. Every other type, including the default of 2 when the
 * extra is absent, also starts MainActivity.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseActivity;

/**
 * <p>
 *     交易失败返回的页面
 * </p>
 *
 */
public class FailedContentActivity extends BaseActivity {
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.Result_Tv)
    TextView mResultTv;
    @BindView(R.id.btn_Failed)
    Button mBtnFailed;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    /**
     * Read from the intent in initView and used again when leaving, so the display and the exit
     * path always follow the same value.
     */
    private int Type;
    /**
     * Intent extra keys that callers use to pass the result type, a general error message and a
     * trading error message.
     */
    public static String RESULT_TYPE = "ResultType";
    public static String ERROR_INFO = "ERROR_INFO";

    public static String TRADING_ERROR_INFO = "TRADING_ERROR_INFO";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_content);
        ButterKnife.bind(this);
        // Hides the toolbar back area; its id is also bound in onClick, but onClick has no branch
        // for it.
        mRlBack.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // Defaults to 2 when no extra is given, which falls to the default branch and shows the
        // withdrawal-failed texts.
        Type = getIntent().getIntExtra(RESULT_TYPE, 2);
        String error_info = getIntent().getStringExtra(ERROR_INFO);
        String trading_info = getIntent().getStringExtra(TRADING_ERROR_INFO);
        switch (Type) {
            case 1://交易失敗
                mToolbarTx.setText("交易失败");
                mResultTv.setText("交易失败!");
                break;
            // For -237 both texts are set only when a non-empty trading message was passed;
            // otherwise the layout's own texts stay.
            case -237:
                if (!TextUtils.isEmpty(trading_info)) {
                    mToolbarTx.setText("交易失败");
                    mResultTv.setText(trading_info);
                }
                break;
            // Unlike -237, this branch passes ERROR_INFO to the message view with no empty check.
            case -240:
                mToolbarTx.setText("交易失败");
                mResultTv.setText(error_info);
                break;
            // -234 changes neither text, so the layout's texts are shown, while the exit still
            // takes the default path to MainActivity.
            case -234:
                break;
            default:
                mToolbarTx.setText("提现失败");
                mResultTv.setText("提现失败!");
                break;
        }

    }

    @OnClick({R.id.rl_back, R.id.btn_Failed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Failed:
                switch (Type) {
                    case -237:
                        finish();
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                        break;
                    case -240:
                        finish();
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                        break;
                    case 1:
                        finish();
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                        break;
                    // Any type not listed, including -234 and the default 2, closes this screen
                    // and opens MainActivity.
                    default:
                        finish();
                        startActivity(new Intent(this, MainActivity.class));
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                        break;

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The back key ends the screen with the same type-based exit as the button, and is then
        // still handed to the superclass, as every other key is.
        switch (Type) {
            case -237:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case -240:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            case 1:
                finish();
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
            default:
                finish();
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;

        }
        return super.onKeyDown(keyCode, event);
    }
}
