/*
 * Draws one filled bar along the bottom edge. Its left and right ends are interpolated between the
 * current title and the next by the pager's scroll offset. The last position and offset are kept,
 * so new position data or a resize recomputes the bar from them. The ends come from each title's
 * full bounds or its text bounds, depending on the mode. Optional colors cycle by page index and
 * blend between neighbors in the same way.
 */
package com.zalritor.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直线指示器，画在当前标题的下方，翻页时随之滑动
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    //直线宽度等于标题宽度
    public static final int MODE_MATCH_EDGE = 0;
    //直线宽度等于标题文字宽度
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    /**
     * 3 dp, converted to pixels once at construction.
     */
    private float mLineHeight;
    /**
     * While empty, the paint keeps whatever color it already has.
     */
    private List<Integer> mColors = new ArrayList<>();
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLineRect = new RectF();

    //最近一次滚动的位置，位置数据更新后据此重新计算
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        canvas.drawRect(mLineRect, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Both indices are clamped. On the last title the next index equals the current one, so
        // the bar holds still. For example, with 4 titles, position 3 uses title 3 for both.
        int currentIndex = Math.max(0, Math.min(position, last));
        int nextIndex = Math.max(0, Math.min(position + 1, last));
        PositionData current = mPositionDataList.get(currentIndex);
        PositionData next = mPositionDataList.get(nextIndex);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft;
            nextLeftX = next.mContentLeft;
            rightX = current.mContentRight;
            nextRightX = next.mContentRight;
        } else {
            leftX = current.mLeft;
            nextLeftX = next.mLeft;
            rightX = current.mRight;
            nextRightX = next.mRight;
        }
        // Linear interpolation. For example, a left edge moving from 100 to 300 at offset 0.25
        // gives 150.
        mLineRect.left = leftX + (nextLeftX - leftX) * positionOffset;
        mLineRect.right = rightX + (nextRightX - rightX) * positionOffset;
        // The bar hugs the bottom edge, so it depends on the view's height; onSizeChanged
        // recomputes it.
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;

        //颜色在相邻两个之间过渡
        if (!mColors.isEmpty()) {
            // Math.abs keeps the index non-negative. For example, with 3 colors, position 4 blends
            // from color 1 toward color 2.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(evaluateColor(positionOffset, currentColor, nextColor));
        }
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the list reference the navigator passes; CommonNavigator builds a new list on each
        // layout.
        mPositionDataList = dataList;
        // Redraws with the stored position and offset. The pixel argument is not read here.
        onPageScrolled(mPosition, mPositionOffset, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar's top and bottom depend on the height, so a resize recomputes them.
        onPageScrolled(mPosition, mPositionOffset, 0);
    }

    /**
     * Blends each ARGB channel linearly, truncating toward zero. For example, red going from 0 to
     * 255 at fraction 0.5 gives 127.
     */
    private static int evaluateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }

    public void setMode(int mode) {
        // Any other value is rejected. The new mode takes effect on the next scroll event.
        if (mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            mMode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the varargs array as a fixed-size list.
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            // Applies the current position's color right away, with no blending.
            mPaint.setColor(mColors.get(Math.abs(mPosition) % mColors.size()));
        }
        invalidate();
    }
}
