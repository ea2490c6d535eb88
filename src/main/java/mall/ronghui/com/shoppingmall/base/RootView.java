/*
 * Base compound view in which every constructor delegates to the three-argument one. That
 * constructor calls getLayout, binds ButterKnife to this view, and then runs initView and
 * initEvent, in that order.
 */
package mall.ronghui.com.shoppingmall.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 自定义组合 View 基类
 */
public abstract class RootView extends FrameLayout {

    protected Context mContext;

    public RootView(Context context) {
        this(context, null);
    }

    public RootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The three hooks run inside the superclass constructor, before any subclass field
        // initializers, and getLayout must add the child views before bind looks them up.
        getLayout();
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    protected abstract void getLayout();

    protected abstract void initView();

    protected abstract void initEvent();
}
