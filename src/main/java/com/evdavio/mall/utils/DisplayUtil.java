/*
 * Converts dp to pixels using the system density and exposes a context's display metrics.
 */
package com.evdavio.mall.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtil {

    /**
     * dp转px
     */
    public static float dp2px(float dp) {
        // The 0.5 rounds once a caller casts to int: 10dp at density 2.0 gives 20.5, which
        // truncates to 20.
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 获取屏幕尺寸信息（widthPixels、heightPixels）
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
