package com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * 标题视图，随选中状态切换外观
 */
public interface IPagerTitleView {

    /**
     * 被选中
     */
    void onSelected(int index, int totalCount);

    /**
     * 未被选中
     */
    void onDeselected(int index, int totalCount);
}
