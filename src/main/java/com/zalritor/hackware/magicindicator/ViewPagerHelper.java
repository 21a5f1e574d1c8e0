/*
 * Links a ViewPager to a MagicIndicator by adding a page-change listener that passes each callback
 * straight through, and then syncs the current page once.
 */
package com.zalritor.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 把 ViewPager 的翻页事件转给 MagicIndicator
 */
public class ViewPagerHelper {

    /**
     * Each call adds another listener and nothing removes it, so binding the same pair twice
     * forwards every event twice.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // 绑定时先同步当前页
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
