/*
 * Links a ViewPager with an optional DslTabLayout in both directions. The constructor registers as
 * the page-change listener and as the layout's delegate, which selects the pager's current page at
 * once. Tab clicks arrive through setCurrentIndex, while pager scroll and selection events move
 * the indicator and the selected tab. Companion.install is shorthand for the constructor.
 */
package com.lorleno.jnjktkdq.widget.tablayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 把 ViewPager 和 DslTabLayout 关联：点 tab 翻页，翻页选中 tab、移动指示器
 */
public class ViewPager1Delegate implements ViewPager.OnPageChangeListener, DslTabLayout.ViewPagerDelegate {

    public static final Companion Companion = new Companion();

    private final ViewPager viewPager;
    private final DslTabLayout dslTabLayout;
    private final Boolean forceSmoothScroll;
    /**
     * Last scroll state seen, so onPageSelected can tell whether a swipe is still in progress.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public ViewPager1Delegate(ViewPager viewPager, DslTabLayout dslTabLayout, Boolean forceSmoothScroll) {
        this.viewPager = viewPager;
        this.dslTabLayout = dslTabLayout;
        this.forceSmoothScroll = forceSmoothScroll;
        viewPager.addOnPageChangeListener(this);
        if (dslTabLayout != null) {
            dslTabLayout.setupViewPager(this);
        }
    }

    @Override
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void setCurrentIndex(int fromIndex, int toIndex) {
        // When forceSmoothScroll is null, only a move to an adjacent page scrolls smoothly.
        // Example: 0 to 1 is smooth, 0 to 3 jumps.
        boolean smoothScroll = forceSmoothScroll != null ? forceSmoothScroll : Math.abs(toIndex - fromIndex) <= 1;
        viewPager.setCurrentItem(toIndex, smoothScroll);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (dslTabLayout != null) {
            dslTabLayout.onPageScrolled(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (dslTabLayout != null) {
            // 滑动中由 onPageScrolled 移动指示器
            dslTabLayout.setCurrentItem(position, false, scrollState == ViewPager.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && dslTabLayout != null) {
            // Once idle, the current page is reselected, which also snaps the indicator and clears
            // the offset.
            dslTabLayout.setCurrentItem(viewPager.getCurrentItem(), false);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public ViewPager1Delegate install(ViewPager viewPager, DslTabLayout dslTabLayout, Boolean forceSmoothScroll) {
            return new ViewPager1Delegate(viewPager, dslTabLayout, forceSmoothScroll);
        }
    }
}
