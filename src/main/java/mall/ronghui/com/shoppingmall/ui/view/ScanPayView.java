/*
 * A money-entry screen view: it inflates its layout, takes its host ScanPayActivity from the
 * context, and attaches a custom keyboard in money mode to the amount field. The keyboard calls
 * back onInput, onDelete and onDone on this view. onInput and onDelete edit the raw keyed string
 * inputAmount and redraw the field as a currency sign plus a two-decimal number. onDone reads the
 * field back, drops the sign and checks the amount.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.RootView;
import mall.ronghui.com.shoppingmall.ui.activitys.ScanPayActivity;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.KeyboardUtil;
import mall.ronghui.com.shoppingmall.widget.Params;

public class ScanPayView extends RootView implements KeyboardInputDoneListener {

    @BindView(R.id.tab1_editext)
    EditText mTab1Editext;

    private String message;
    private Context context;
    private ScanPayActivity mActivity;
    /**
     * Raw keyed text, kept apart from the formatted field; empty means nothing entered, and it
     * holds at most one dot.
     */
    private String inputAmount = "";
    private boolean closeTradeStatus = false;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    public ScanPayView(Context context) {
        super(context);
    }

    public ScanPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.scanpay_view, this);
    }

    @Override
    protected void initView() {
        // The cast requires the view to be hosted in a ScanPayActivity, and initEvent passes
        // mActivity to the keyboard, so it relies on this assignment having run.
        mActivity = (ScanPayActivity) mContext;
    }

    @Override
    protected void initEvent() {
        KeyboardUtil keyboardUtil = new KeyboardUtil();
        // Registers this view as the keyboard listener, so key presses arrive at onInput, onDelete
        // and onDone.
        keyboardUtil.initEditText(mActivity, mTab1Editext, R.id.keyboard_view, this, Params.KeyboardType.Money);
    }

    @Override
    public void onDone(String data) {
        // Skip the leading currency sign
        String amount = mTab1Editext.getText().toString().substring(1);
        // Either check only shows a prompt and returns: zero asks for an amount, and a value
        // between 0 and 1, e.g. 0.50, is refused as below the one-unit minimum.
        if (Double.parseDouble(amount) == 0) {
            EventUtil.showToast(mContext, "请输入收款金额");
            return;
        } else if (Double.parseDouble(amount) < 1) {
            EventUtil.showToast(mContext, "收款金额不得小于1元");
            return;
        }
    }

    @Override
    public void onInput(String data) {
        if (data.equals(".")) {
            // A second dot is ignored, so the string stays parseable.
            if (inputAmount.contains(".")) {
                return;
            }
        }
        inputAmount += data;
        int moneymaxlen = getResources().getInteger(R.integer.moneymaxlen);
        // Past the resource limit the extra key is dropped and the display is left as it was.
        if (inputAmount.length() > moneymaxlen) {
            inputAmount = inputAmount.substring(0, moneymaxlen);
            return;
        }

        // A leading dot becomes "0.", so pressing "." first shows ￥0.00 with a decimal part
        // started.
        if (inputAmount.startsWith(".")) {
            inputAmount = "0.";
        } else if (inputAmount.startsWith("0") && !inputAmount.startsWith("0.")) {
            inputAmount = "";
        } else if (inputAmount.contains(".")) {
            int index = inputAmount.indexOf(".");
            int decimal_place = inputAmount.length() - index - 1;
            // A third decimal removes the newest digit, e.g. "1.234" goes back to "1.23".
            if (decimal_place > 2) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
            }
        }
        // Falling back to "0.0" leaves room for one more digit, so "0.0" then "5" gives "0.05"; a
        // stored "0.00" would trim every further digit as a third decimal.
        if (inputAmount.equals("0.00")) {
            inputAmount = "0.0";
        }
        try {
            // Both "12." and "12.5" parse, showing ￥12.00 and ￥12.50; a failed parse is only
            // logged.
            mTab1Editext.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelete() {
        if (!inputAmount.equals("")) {
            // A trailing dot is removed together with the digit before it, e.g. "12." becomes "1".
            if (inputAmount.endsWith(".")) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 2);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
            }
            try {
                mTab1Editext.setText(String.format("￥%.2f", Double.parseDouble(inputAmount)));
                // An entry that parses to zero, such as "0." after deleting from "0.0", is cleared
                // so typing starts fresh.
                if (Double.parseDouble(inputAmount) == 0) {
                    inputAmount = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the last character leaves an empty string that fails to parse, which
                // resets the field to ￥0.00.
                mTab1Editext.setText("￥0.00");
                inputAmount = "";
            }
        }
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        if (mContext instanceof ScanPayActivity) {
            ((ScanPayActivity) mContext).finish();
        }
    }
}
