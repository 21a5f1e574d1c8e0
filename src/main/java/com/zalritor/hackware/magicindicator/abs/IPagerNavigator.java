/*
 * The three page callbacks of ViewPager.OnPageChangeListener, as passed on by MagicIndicator.
 */
package com.zalritor.hackware.magicindicator.abs;

/**
 * MagicIndicator 所承载的导航器，接收 ViewPager 的滚动与选中事件
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
