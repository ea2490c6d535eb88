/*
 * Builds a vertical pair in code: a borderless EditText aligned top-left, with a right-aligned
 * counter below showing the current length over the maximum. The setters only store the hint,
 * minimum height in dp, maximum length and type. None of them takes effect until show() applies
 * them, so show() must run after the setters. The counter refreshes after every text change and
 * whenever show() runs. It is visible only when the type equals "Percentage".
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框，带字数统计（Percentage模式显示 "已输入/最大长度"）
 */
public class CustomEditText extends LinearLayout {
    private EditText mEditText;
    private TextView mCountTv;
    private String mHint = "";
    /**
     * In dp; show() converts it to pixels.
     */
    private int mMinHeight = 100;//dp
    private int mLength = 100;
    private String mType = "Percentage";

    public CustomEditText(Context context) {
        super(context);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = dp(10);

        mEditText = new EditText(context);
        // A null background removes the default underline; the padding is then set explicitly.
        mEditText.setBackgroundDrawable(null);
        mEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        mEditText.setTextSize(14);
        mEditText.setHintTextColor(Color.parseColor("#999999"));
        mEditText.setPadding(pad, pad, pad, pad);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCountTv = new TextView(context);
        mCountTv.setTextSize(12);
        mCountTv.setTextColor(Color.parseColor("#999999"));
        mCountTv.setGravity(Gravity.RIGHT);
        mCountTv.setPadding(pad, 0, pad, pad);
        addView(mCountTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Keeps the counter current as the user types.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
    }

    public CustomEditText setEtHint(String hint) {
        this.mHint = hint;
        return this;
    }

    public CustomEditText setEtMinHeight(int minHeight) {
        this.mMinHeight = minHeight;
        return this;
    }

    public CustomEditText setLength(int length) {
        // Until show() runs, no length filter is installed.
        this.mLength = length;
        return this;
    }

    public CustomEditText setType(String type) {
        this.mType = type;
        return this;
    }

    public void show() {
        mEditText.setHint(mHint);
        mEditText.setMinHeight(dp(mMinHeight));
        // setFilters replaces any earlier filters. LengthFilter blocks input past mLength, so the
        // count shown never goes above the maximum.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        // Any other type string hides the counter, though its text still updates.
        mCountTv.setVisibility("Percentage".equals(mType) ? View.VISIBLE : View.GONE);
        updateCount();
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    private void updateCount() {
        // For example, 12 characters with the default limit show "12/100".
        String count = mEditText.getText().length() + "/" + mLength;
        mCountTv.setText(count);
    }

    private int dp(float value) {
        // Reads the density on each call; dp(10) at density 2 gives (int) (20 + 0.5) = 20.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
