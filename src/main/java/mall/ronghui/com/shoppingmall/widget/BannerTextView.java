/*
 * A TextView that claims focus at all times, so marquee-style scrolling text, which a TextView
 * normally runs only while focused or selected, keeps moving without the view actually holding
 * focus.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BannerTextView extends TextView {
    public BannerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerTextView(Context context) {
        super(context);
    }

    // Always report focus so the text keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
