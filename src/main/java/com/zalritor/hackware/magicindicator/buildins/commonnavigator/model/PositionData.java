/*
 * One title's full and text-only horizontal bounds, in navigator pixels.
 */
package com.zalritor.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航器中的位置：整块区域与文字内容的左右边界
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
