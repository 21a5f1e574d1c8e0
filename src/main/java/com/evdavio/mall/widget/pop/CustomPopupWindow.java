/*
 * Both show overrides call showDark before the content popup is shown, so the dim window is added
 * first and sits beneath the content. The dim area follows the mode last chosen and is measured in
 * screen coordinates at show time. A new show replaces any dim window still open, and dismiss
 * removes the dim window after closing the content.
 */
package com.evdavio.mall.widget.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 带背景变暗效果的 PopupWindow
 * 显示时先在其下方弹出一层暗色窗口：默认铺满整个窗口（resetDarkPosition），
 * darkBelow(view) 只盖住 view 下方，darkFillView(view) 只盖住 view 本身；关闭时一起关闭
 */
public class CustomPopupWindow extends PopupWindow {

    // 暗色层的范围
    private static final int DARK_FULL = 0;
    private static final int DARK_BELOW = 1;
    private static final int DARK_FILL = 2;

    private PopupWindow mDarkWindow;
    private int mDarkColor = 0x80000000;
    private int mDarkStyle = -1;
    private int mDarkMode = DARK_FULL;
    /**
     * This view is measured only when the popup is shown, not when it is set.
     */
    private View mDarkView;

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 暗色层的动画样式，取值同 PopupWindow.setAnimationStyle（-1 为系统默认）
     */
    public void setDarkStyle(int style) {
        mDarkStyle = style;
    }

    public void setDarkColor(int color) {
        mDarkColor = color;
    }

    /**
     * 暗色层铺满整个窗口
     */
    public void resetDarkPosition() {
        mDarkMode = DARK_FULL;
        mDarkView = null;
    }

    /**
     * 暗色层只盖住 view 下方的区域
     */
    public void darkBelow(View view) {
        mDarkMode = DARK_BELOW;
        mDarkView = view;
    }

    /**
     * 暗色层只盖住 view 所在的区域
     */
    public void darkFillView(View view) {
        mDarkMode = DARK_FILL;
        mDarkView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showDark(anchor);
        // The dim window must be shown first so that it ends up below the content popup.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDarkWindow != null && mDarkWindow.isShowing()) {
            mDarkWindow.dismiss();
        }
        // Cleared so the next show always builds a new dim window.
        mDarkWindow = null;
    }

    /**
     * 在 anchor 所在窗口上弹出暗色层（不可点击、不获取焦点），位置由 mDarkMode 决定
     */
    private void showDark(View anchor) {
        if (mDarkWindow != null && mDarkWindow.isShowing()) {
            mDarkWindow.dismiss();
        }
        // The anchor's root view gives the full window area in screen coordinates, which is used
        // as is for full mode.
        View root = anchor.getRootView();
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        int x = rootLocation[0];
        int y = rootLocation[1];
        int width = root.getWidth();
        int height = root.getHeight();
        if (mDarkView != null && mDarkMode != DARK_FULL) {
            int[] location = new int[2];
            mDarkView.getLocationOnScreen(location);
            if (mDarkMode == DARK_BELOW) {
                // If the root is at y 0 with height 2000 and the view's top is at 300 with height
                // 100, the dim starts at y 400 with height 1600, reaching the root's bottom.
                height = y + height - (location[1] + mDarkView.getHeight());
                y = location[1] + mDarkView.getHeight();
            } else {
                x = location[0];
                y = location[1];
                width = mDarkView.getWidth();
                height = mDarkView.getHeight();
            }
        }
        // 没有可盖住的区域时不显示暗色层
        if (width <= 0 || height <= 0) {
            // This also covers a view that lies at or beyond the root's bottom edge, where the
            // computed height is zero or negative.
            return;
        }
        View darkView = new View(anchor.getContext());
        darkView.setBackgroundColor(mDarkColor);
        // A new dim window and view are created on every show.
        mDarkWindow = new PopupWindow(darkView, width, height);
        mDarkWindow.setFocusable(false);
        // Not focusable and not touchable, so the dim window never takes key focus and touches
        // pass through it.
        mDarkWindow.setTouchable(false);
        // With clipping off, the computed position and size are used as is rather than being kept
        // within the screen.
        mDarkWindow.setClippingEnabled(false);
        mDarkWindow.setAnimationStyle(mDarkStyle);
        // With NO_GRAVITY, x and y are measured from the top-left corner, matching the screen
        // coordinates computed above.
        mDarkWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
