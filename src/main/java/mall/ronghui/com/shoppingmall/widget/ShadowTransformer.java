/*
 * Gives a ViewPager of CardViews a focus effect: while pages scroll, the card being left and the
 * card arriving trade scale and elevation in proportion to the offset. The constructor registers
 * it as the pager's scroll listener, cards and base elevation come from a CardAdapter, and scaling
 * stays off until enableScaling(true).
 */
package mall.ronghui.com.shoppingmall.widget;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import mall.ronghui.com.shoppingmall.ui.adapter.CardAdapter;

/**
 * 卡片轮播效果：当前卡片放大并抬高阴影，随滑动过渡到下一张
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE_FACTOR = 0.1f;//当前卡片放大比例

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
        // Only a change of state animates the current card, back to 1 or up to 1 + SCALE_FACTOR;
        // repeating the same value just stores it.
        if (mScalingEnabled && !enable) {
            if (currentCard != null) {
                currentCard.animate().scaleY(1).scaleX(1);
            }
        } else if (!mScalingEnabled && enable) {
            if (currentCard != null) {
                currentCard.animate().scaleY(1 + SCALE_FACTOR).scaleX(1 + SCALE_FACTOR);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPosition;
        int nextPosition;
        float offset;
        float baseElevation = mAdapter.getBaseElevation();

        // A falling offset means the drag is heading back to the lower page, so roles swap: at
        // position 2 with offset dropping from 0.4 to 0.3, the current card is 3, the next is 2
        // and offset becomes 0.7.
        if (mLastOffset > positionOffset) {
            //向右滑，回到前一张
            currentPosition = position + 1;
            nextPosition = position;
            offset = 1 - positionOffset;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            offset = positionOffset;
        }

        // Stored before the bounds check, so the next call compares against this offset even when
        // this one returns early.
        mLastOffset = positionOffset;

        // Skips calls that would address a card past the last page, as when scrolling rests on the
        // final page and position + 1 is out of range.
        if (nextPosition > mAdapter.getCount() - 1 || currentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(currentPosition);
        if (currentCard != null) {
            if (mScalingEnabled) {
                // At offset 0 the current card is at 1.1 and the next at 1.0; at 0.7 they are 1.03
                // and 1.07. Elevation uses the same weights, moving between baseElevation times
                // MAX_ELEVATION_FACTOR and baseElevation.
                currentCard.setScaleX(1 + SCALE_FACTOR * (1 - offset));
                currentCard.setScaleY(1 + SCALE_FACTOR * (1 - offset));
            }
            currentCard.setCardElevation(baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - offset));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX(1 + SCALE_FACTOR * offset);
                nextCard.setScaleY(1 + SCALE_FACTOR * offset);
            }
            nextCard.setCardElevation(baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * offset);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
