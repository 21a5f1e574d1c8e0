/*
 * A FrameLayout that holds one IPagerNavigator and passes the three ViewPager page callbacks on to
 * it, ignoring them while no navigator is set. When the navigator is itself a View, it becomes the
 * container's only child and fills it.
 */
package com.zalritor.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalritor.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 指示器容器，持有一个导航器并把 ViewPager 的事件转给它
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    /**
     * 设置导航器，导航器本身是 View 时铺满本容器
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again does nothing, so its view is not removed and added
        // back.
        if (mNavigator == navigator) {
            return;
        }
        mNavigator = navigator;
        // The previous navigator's view is removed first. A navigator that is not a View still
        // gets events but shows nothing here, and null clears the container.
        removeAllViews();
        if (mNavigator instanceof View) {
            addView((View) mNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
