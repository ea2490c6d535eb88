package mall.ronghui.com.shoppingmall.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import mall.ronghui.com.shoppingmall.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context mContext;
    /**
     * @param textView          The TextView
     * @param context   The context
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setText(millisUntilFinished / 1000 + "");
        mTextView.setBackgroundResource(R.mipmap.sms_code_second);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY);
        mTextView.setText(spannableString);
    }
    
    @Override
    public void onFinish() {
        mTextView.setText("点击获取");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.mipmap.sms_code_bg);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.dark_red));
    }
}
