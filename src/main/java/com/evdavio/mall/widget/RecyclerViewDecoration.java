/*
 * Draws divider lines between RecyclerView items, configured through the nested Builder.
 * getItemOffsets reserves a gap of mThickness pixels before and/or after each item, along the
 * vertical axis in mode 0 and the horizontal axis in any other mode. onDraw then calls
 * getItemOffsets again for each attached child and fills exactly those gaps with mPaint. The two
 * methods must stay in step, because only the space reserved as offsets is painted.
 */
package com.evdavio.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线，通过 Builder 创建
 * mode 0：纵向列表，各项之间画横线；mode 1：横向列表，各项之间画竖线
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    /**
     * Values for Builder.mode; every check compares against MODE_HORIZONTAL_LINE only, so any
     * other value gets the vertical-line layout.
     */
    public static final int MODE_HORIZONTAL_LINE = 0;
    public static final int MODE_VERTICAL_LINE = 1;

    private int mMode;
    /**
     * Line width in pixels, also used as the gap size; onDraw draws nothing when it is zero or
     * less.
     */
    private int mThickness;
    // 第一项之前是否画线
    private boolean mFirstLineVisible;
    // 最后一项之后是否画线
    private boolean mLastLineVisible;
    private Paint mPaint;

    private RecyclerViewDecoration(Builder builder) {
        mMode = builder.mMode;
        mThickness = builder.mThickness;
        mFirstLineVisible = builder.mFirstLineVisible;
        mLastLineVisible = builder.mLastLineVisible;
        // One anti-aliased fill paint is reused for every rectangle drawn, in the color taken from
        // the builder.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.mColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no current adapter position gets no gap at all, so nothing is drawn around
        // it either.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // With 3 items, thickness 2 and both flags false: item 0 gets before 0 and after 2, item 1
        // gets after 2, and item 2, the last, gets after 0. Lines therefore appear only between
        // items.
        int before = position == 0 && mFirstLineVisible ? mThickness : 0;
        int after = position < state.getItemCount() - 1 || mLastLineVisible ? mThickness : 0;
        if (mMode == MODE_HORIZONTAL_LINE) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null || mThickness <= 0) {
            return;
        }
        // Reused for every child within one draw pass and overwritten each time by getItemOffsets.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // 取回本分割线给出的间隔，在间隔处画线
            getItemOffsets(offsets, child, parent, state);
            // Decorated bounds already include the reserved offsets, so the strips below land
            // inside them; adding the translation keeps lines attached to items while they
            // animate.
            int left = layoutManager.getDecoratedLeft(child) + Math.round(child.getTranslationX());
            int top = layoutManager.getDecoratedTop(child) + Math.round(child.getTranslationY());
            int right = layoutManager.getDecoratedRight(child) + Math.round(child.getTranslationX());
            int bottom = layoutManager.getDecoratedBottom(child) + Math.round(child.getTranslationY());
            if (mMode == MODE_HORIZONTAL_LINE) {
                if (offsets.top > 0) {
                    // The top strip starts at the decorated top edge and is as tall as the top
                    // offset; the bottom strip ends at the decorated bottom edge.
                    c.drawRect(left, top, right, top + offsets.top, mPaint);
                }
                if (offsets.bottom > 0) {
                    c.drawRect(left, bottom - offsets.bottom, right, bottom, mPaint);
                }
            } else {
                if (offsets.left > 0) {
                    // The same as the horizontal case, turned sideways: the strips sit at the
                    // decorated left and right edges.
                    c.drawRect(left, top, left + offsets.left, bottom, mPaint);
                }
                if (offsets.right > 0) {
                    c.drawRect(right - offsets.right, top, right, bottom, mPaint);
                }
            }
        }
    }

    public static class Builder {
        private int mMode = MODE_HORIZONTAL_LINE;
        private int mColor;
        private int mThickness = 1;
        private boolean mFirstLineVisible;
        private boolean mLastLineVisible;

        public Builder(Context context) {
        }

        /**
         * 0 横线（纵向列表），1 竖线（横向列表）
         */
        public Builder mode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * 线的粗细，单位 px
         */
        public Builder thickness(int thickness) {
            mThickness = thickness;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            mFirstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            mLastLineVisible = visible;
            return this;
        }

        /**
         * Values are copied into the decoration, so each call builds an independent decoration and
         * the builder can be reused.
         */
        public RecyclerViewDecoration create() {
            return new RecyclerViewDecoration(this);
        }
    }
}
