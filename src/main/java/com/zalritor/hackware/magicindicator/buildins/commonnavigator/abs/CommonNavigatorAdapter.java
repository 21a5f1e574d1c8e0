/*
 * The source CommonNavigator reads in init: the title count, one title view per index, one
 * indicator, and title weights used only in adjust mode.
 */
package com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据源：标题个数、标题视图、指示器和标题宽度权重
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * 平分模式下标题所占宽度的权重
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
