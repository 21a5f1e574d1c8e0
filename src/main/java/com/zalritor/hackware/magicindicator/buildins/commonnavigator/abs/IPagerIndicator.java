/*
 * What CommonNavigator drives: scroll progress between titles, and after each layout, the
 * positions of the titles.
 */
package com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs;

import com.zalritor.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 标题下方的指示器
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 各标题的位置（布局后提供）
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
