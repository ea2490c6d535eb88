/*
 * Home screen view whose title bar fades in as the page scrolls past a banner, with tap targets
 * that open three payment screens. initEvent finds the three small icons and the title bar,
 * focuses the banner and installs a layout listener. That listener records the banner height and
 * only then attaches this view as the scroll listener. onScrollChanged turns the scroll offset
 * into a title background alpha and shows or hides the small icons.
 */
package mall.ronghui.com.shoppingmall.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.RootView;
import mall.ronghui.com.shoppingmall.ui.activitys.QrCodePayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QuickBankActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ScanPayActivity;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.widget.GradationScrollView;

public class HomeView extends RootView implements GradationScrollView.ScrollViewListener {
    @BindView(R.id.gradation_scrollview)
    GradationScrollView mGradationScrollview;
    @BindView(R.id.iv_banner)
    LinearLayout mIvBanner;
    /**
     * Banner height in pixels, refreshed on each global layout; it is the scroll distance over
     * which the title fades in.
     */
    private int height;
    private View rl_title;
    private ImageView img_scan, img_fixed, img_quick;

    public HomeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeView(Context context) {
        super(context);
    }

    @Override
    protected void getLayout() {
        // Inflates into this view itself, so findViewById in initEvent searches the inflated
        // layout.
        inflate(mContext, R.layout.fragment_home_view, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // Relies on mIvBanner and mGradationScrollview already being bound and on all three icons
        // existing in the layout, since onScrollChanged and setToolbarAlphaColor use them
        // directly.
        img_scan = (ImageView) findViewById(R.id.img_scan_small);
        img_fixed = (ImageView) findViewById(R.id.img_fixed_small);
        img_quick = (ImageView) findViewById(R.id.img_quick_small);
        rl_title = this.findViewById(R.id.rl_title);
        mIvBanner.setFocusable(true);
        mIvBanner.setFocusableInTouchMode(true);
        mIvBanner.requestFocus();
        initListeners();
    }

    @OnClick({2131689830, 2131689833, 2131690117, 2131690118, 2131690119, 2131689937, 2131689939, 2131689941,
            2131689943, 2131689944, 2131689945})
    public void onClick(View view) {
        // Each target has three ids, a *_relative, a *_ll_tv and an img_*_small, that open the
        // same screen: scan opens ScanPayActivity, fixed opens QrCodePayActivity and quick opens
        // QuickBankActivity. isFastDoubleClick drops a tap that follows another too soon, so a
        // double tap starts one activity. Ids outside these cases do nothing.
        switch (view.getId()) {
            case R.id.scan_relative:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, ScanPayActivity.class));
                break;
            case R.id.fixed_relative:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, QrCodePayActivity.class));
                break;
            case R.id.quick_relative:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, QuickBankActivity.class));
                break;
            case R.id.scan_ll_tv:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, ScanPayActivity.class));
                break;
            case R.id.fixed_ll_tv:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, QrCodePayActivity.class));
                break;
            case R.id.quick_ll_tv:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, QuickBankActivity.class));
                break;
            case R.id.img_scan_small:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, ScanPayActivity.class));
                break;
            case R.id.img_fixed_small:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, QrCodePayActivity.class));
                break;
            case R.id.img_quick_small:
                if (!EventUtil.isFastDoubleClick())
                    mContext.startActivity(new Intent(mContext, QuickBankActivity.class));
                break;
        }
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the bar background is fully transparent and the icons' drawables
        // are fully opaque.
        if (y <= 0) {
            rl_title.setBackgroundColor(Color.argb(0, 144, 151, 166));
            setToolbarAlphaColor(255);
        } else if (y > 0 && y < height) {
            // Only reached when height > y > 0, so the division is never by zero. Alpha grows
            // linearly: with height 400 and y 100, scale is 0.25 and alpha is 63.75, cast to 63.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            rl_title.setBackgroundColor(Color.argb((int) alpha, 144, 151, 166));
            rl_title.setVisibility(View.VISIBLE);
            img_scan.setVisibility(View.GONE);
            img_fixed.setVisibility(View.GONE);
            img_quick.setVisibility(View.GONE);
        } else {
            // Once scrolled to or past the banner height, the small icons show and the bar takes
            // the transparent_black color.
            img_scan.setVisibility(View.VISIBLE);
            img_quick.setVisibility(View.VISIBLE);
            img_fixed.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        }
    }
    private void initListeners() {
        ViewTreeObserver vto = mIvBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so this runs after every layout pass and height
                // follows any change in banner size. Attaching the scroll listener here means no
                // scroll is handled before a height has been read.
                height = mIvBanner.getHeight();
                mGradationScrollview.setScrollViewListener(HomeView.this);
            }
        });
    }

    /**
     * 为三个导航图标设置透明度
     *
     * @param alpha
     */
    public void setToolbarAlphaColor(int alpha) {
        // Applies alpha to each icon's current drawable, from 0 (transparent) to 255 (opaque), so
        // each icon must already have a drawable.
        Drawable quickDrawable = img_quick.getDrawable();
        quickDrawable.setAlpha(alpha);
        img_quick.setImageDrawable(quickDrawable);
        Drawable scanDrawable = img_scan.getDrawable();
        scanDrawable.setAlpha(alpha);
        img_scan.setImageDrawable(scanDrawable);
        Drawable fixedDrawable = img_fixed.getDrawable();
        fixedDrawable.setAlpha(alpha);
        img_fixed.setImageDrawable(fixedDrawable);
    }
}
