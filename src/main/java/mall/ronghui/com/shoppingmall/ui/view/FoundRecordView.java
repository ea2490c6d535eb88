/*
 * A RootView holding a SlidingTabLayout and a ViewPager, which FoundRecordView_ViewBinding fills
 * in from the flyTab and foundviewpager ids. It also keeps a list of fragments and two tab titles,
 * and it receives tab selection through OnTabSelectListener.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.RootView;

/**
 * 流水记录的视图
 */
public class FoundRecordView extends RootView implements OnTabSelectListener {
    /**
     * Left package-private so the binding class in this package can assign it directly, since
     * ButterKnife cannot inject private fields.
     */
    @BindView(R.id.flyTab)
    SlidingTabLayout mFlyTab;
    @BindView(R.id.foundviewpager)
    ViewPager mViewpager;
    private View decorView;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles in display order.
     */
    private final String[] mTitles = {
            "微信记录", "支付宝记录"
    };

    public FoundRecordView(Context context) {
        super(context);
    }

    public FoundRecordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void getLayout() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
