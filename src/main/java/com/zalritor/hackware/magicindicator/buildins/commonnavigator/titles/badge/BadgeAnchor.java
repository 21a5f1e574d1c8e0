package com.zalritor.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge sits relative to a title view. BadgeRule pairs it with an offset. Plain edges use
 * the view's bounds; CONTENT_ values use its content.
 */
public enum BadgeAnchor {

    LEFT,         //badgeview在titleview的左边
    TOP,          //badgeview在titleview的上面
    RIGHT,        //badgeview在titleview的右边
    BOTTOM,       //badgeview在titleview的下面
    CONTENT_LEFT, //badgeview在titleview内容的左边
    CONTENT_TOP,  //badgeview在titleview内容的上面
    CONTENT_RIGHT, //badgeview在titleview内容的右边
    CONTENT_BOTTOM, //badgeview在titleview内容的下面
    CENTER_X,     //badgeview在titleview水平居中对齐
    CENTER_Y,    //badgeview在titleview垂直居中对齐
    LEFT_EDGE_CENTER_X, //badgeview在titleview左边垂直居中
    TOP_EDGE_CENTER_Y, //badgeview在titleview上边水平居中
    RIGHT_EDGE_CENTER_X, //badgeview在titleview右边垂直居中
    BOTTOM_EDGE_CENTER_Y //badgeview在titleview下边水平居中
}
