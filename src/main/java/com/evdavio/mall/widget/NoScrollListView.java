/*
 * Makes the list report the combined height of all its rows, so an enclosing scrolling parent lays
 * it out at full size and the list never has to scroll itself.
 */
package com.evdavio.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在列表项或ScrollView里的ListView：高度为全部行的高度（ListView在wrap_content时只量第一行）
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the size bits of a MeasureSpec can hold.
        // Paired with AT_MOST, it lets ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
