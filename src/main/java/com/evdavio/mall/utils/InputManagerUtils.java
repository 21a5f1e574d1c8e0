/*
 * Reports whether the soft keyboard is visible, preferring window insets and falling back to a
 * visible-frame height check.
 */
package com.evdavio.mall.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 软键盘工具
 */
public class InputManagerUtils {

    /**
     * 软键盘是否正在显示
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets returns null before the view is attached, which triggers the
        // fallback below.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets != null) {
            return insets.isVisible(WindowInsetsCompat.Type.ime());
        }
        // 取不到窗口信息时，按可见区域是否被遮挡超过四分之一判断
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getHeight();
        // With height 2000 and visible bottom 1400, 600 px are hidden, above 500, so true; a 100
        // px navigation bar stays below the threshold.
        return height - rect.bottom > height / 4;
    }
}
