/*
 * Draws a vertical list of values five rows high, with the middle row as the selection, and
 * scrolls it by drag, fling or tap. The whole position is one number, mScrollY: item i sits
 * centered when mScrollY equals i * mItemHeight, and onDraw, touch handling and settle all derive
 * indices from it. Animation runs on a Scroller stepped by a main-thread Handler every 16 ms. When
 * the Scroller finishes, settle snaps to the nearest row, stores the selected position and calls
 * the listener. The setters stop any animation and put mScrollY back on the selected row without
 * calling the listener. In cyclic mode the scroll range is nearly unbounded and indices wrap
 * modulo the data size.
 */
package com.ralrolix.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器
 * <p>
 * 竖直滚动的数据列表，停下时居中的一项为选中项并回调 OnItemSelectedListener。
 * 外观取代码中的默认值和 R.dimen 中的 Wheel* 尺寸。
 */
public class WheelPicker extends View {
    //可见条目数（奇数，中间一项为选中项）
    private static final int VISIBLE_ITEM_COUNT = 5;
    //滚动动画每帧间隔
    private static final int FRAME_DELAY = 16;

    /**
     * Tied to the main looper, so mScrollRunnable and its invalidate calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mTracker;

    /**
     * A raw list. Each item is shown through String.valueOf.
     */
    private List mData = new ArrayList();
    private OnItemSelectedListener mOnItemSelectedListener;

    private int mItemTextColor = 0xFF999999;
    private int mSelectedItemTextColor = 0xFF333333;
    private int mIndicatorColor = 0xFFE5E5E5;
    private int mIndicatorSize;
    private int mItemSpace;
    private int mItemHeight;
    /**
     * Set by setData from the widest item and read by onMeasure.
     */
    private int mMaxTextWidth;

    //选中项位置
    private int mSelectedItemPosition;
    //滚动距离：静止时为 选中项位置 * 条目高度
    private int mScrollY;
    private boolean mCyclic;

    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private int mTouchSlop;
    private float mDownY;
    /**
     * The last touch y. Each ACTION_MOVE scrolls by the difference from it.
     */
    private float mLastY;
    private boolean mIsDragging;
    //滚动停止后需要对齐并回调
    private boolean mNeedSettle;

    /**
     * Each frame copies the Scroller's current y and posts itself again. Once the Scroller is
     * done, it settles only if a scroll was started and no finger is down.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollY = mScroller.getCurrY();
                invalidate();
                mHandler.postDelayed(this, FRAME_DELAY);
            } else if (mNeedSettle && !mIsDragging) {
                settle();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        mItemSpace = getResources().getDimensionPixelSize(R.dimen.WheelItemSpace);
        mIndicatorSize = getResources().getDimensionPixelSize(R.dimen.WheelIndicatorSize);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Row height is the font's full line height plus the spacing, at least 1, so the divisions
        // by mItemHeight below never divide by zero. For example, text 40 px tall plus 20 px of
        // space gives 60.
        mItemHeight = Math.max(1, (int) Math.ceil(metrics.bottom - metrics.top) + mItemSpace);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mMaxTextWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        // Asks for the longest item's width and five rows of height plus padding. resolveSize lets
        // the parent's constraints limit both.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mData.size();
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

        //选中区域上下的指示线
        mPaint.setColor(mIndicatorColor);
        // These two bars of mIndicatorSize thickness sit just above and just below the center row.
        float top = centerY - mItemHeight / 2f;
        float bottom = centerY + mItemHeight / 2f;
        canvas.drawRect(getPaddingLeft(), top - mIndicatorSize, getWidth() - getPaddingRight(), top, mPaint);
        canvas.drawRect(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom + mIndicatorSize, mPaint);

        if (size == 0) {
            return;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // The offset from the vertical center to the text baseline that centers the glyphs. Ascent
        // is negative, so the result is positive.
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        // The row nearest the center. For example, mScrollY 130 with a row height of 60 gives
        // round(2.17) = 2.
        int centerIndex = Math.round((float) mScrollY / mItemHeight);
        // Gives two rows on each side plus one extra, so a row sliding in at the edge is drawn
        // during a scroll. The clip cuts it at the padding.
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            int index = i;
            if (mCyclic) {
                // Wraps negative indices too. For example, i = -1 with size 10 gives ((-1 % 10) +
                // 10) % 10 = 9.
                index = ((i % size) + size) % size;
            } else if (i < 0 || i >= size) {
                continue;
            }
            // Row i is offset from the center by i rows minus the scroll. At rest, with mScrollY =
            // selected * height, the selected row lands exactly on centerY.
            float itemCenterY = centerY + i * mItemHeight - mScrollY;
            mPaint.setColor(i == centerIndex ? mSelectedItemTextColor : mItemTextColor);
            canvas.drawText(String.valueOf(mData.get(index)), centerX, itemCenterY + baselineOffset, mPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty, the view falls back to default handling and never scrolls.
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical drags that started on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // A new touch stops any animation and drops pending frames. mIsDragging then keeps
                // the runnable from settling while the finger is down.
                mHandler.removeCallbacks(mScrollRunnable);
                mIsDragging = true;
                mDownY = mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which raises mScrollY and brings later
                // items to the center.
                float dy = mLastY - event.getY();
                mLastY = event.getY();
                // During a drag, a non-cyclic wheel cannot move past the first or last row.
                mScrollY = clampScroll(mScrollY + (int) dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mIsDragging = false;
                // A release within the touch slop of the down point counts as a tap.
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    //点击：把点中的条目滚到中间
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    // The number of rows between the tap and the center. For example, a tap 130 px
                    // below the center with 60 px rows gives round(2.17) = 2, so the item two rows
                    // down scrolls to the middle.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    scrollToY(align(mScrollY) + rows * mItemHeight);
                    performClick();
                } else {
                    // Velocity is in pixels per second, capped at the system maximum.
                    mTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // The velocity is negated because an upward finger movement has a negative
                        // y velocity but increases mScrollY.
                        mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, minScroll(), maxScroll());
                        // The fling's end point is snapped to a row and clamped, so the wheel
                        // stops on an item. For example, a final y of 437 with 60 px rows becomes
                        // 420.
                        mScroller.setFinalY(clampScroll(align(mScroller.getFinalY())));
                        startScroll();
                    } else {
                        // A slow release just animates to the nearest row.
                        scrollToY(align(mScrollY));
                    }
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                // A cancelled gesture snaps to the nearest row as well.
                scrollToY(align(mScrollY));
                releaseTracker();
                break;
        }
        // While enabled and holding data, the view consumes every event of the gesture.
        return true;
    }

    private void releaseTracker() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    /**
     * 滚动到指定距离（会被限制在数据范围内）
     */
    private void scrollToY(int targetY) {
        // Clamps the target, then animates from the current position over 250 ms.
        targetY = clampScroll(targetY);
        mScroller.startScroll(0, mScrollY, 0, targetY - mScrollY, 250);
        startScroll();
    }

    private void startScroll() {
        // mNeedSettle tells the runnable to settle when the Scroller finishes. Removing before
        // posting keeps a single chain of frames.
        mNeedSettle = true;
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.post(mScrollRunnable);
    }

    /**
     * 滚动停止：对齐到条目，更新选中项并回调
     */
    private void settle() {
        int aligned = align(mScrollY);
        // If the wheel is not on a row, it animates there first. When that scroll finishes, settle
        // runs again and passes this check.
        if (aligned != mScrollY) {
            scrollToY(aligned);
            return;
        }
        mNeedSettle = false;
        int size = mData.size();
        if (size == 0) {
            return;
        }
        // In cyclic mode this can be negative before wrapping. For example, mScrollY -120 with 60
        // px rows gives -2, which wraps to 8 for 10 items.
        int position = mScrollY / mItemHeight;
        if (mCyclic) {
            position = ((position % size) + size) % size;
        }
        position = Math.max(0, Math.min(position, size - 1));
        mSelectedItemPosition = position;
        // Rewrites mScrollY onto the wrapped row. In cyclic mode this returns the scroll to 0 ..
        // (size-1) * height without any visible jump, since wrapped rows draw the same items.
        mScrollY = position * mItemHeight;
        invalidate();
        if (mOnItemSelectedListener != null) {
            // The listener is called after every settle, even when the position did not change.
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    private int align(int scrollY) {
        // Rounds to the nearest row boundary. For example, with 60 px rows, 89 becomes 60 and 91
        // becomes 120.
        return Math.round((float) scrollY / mItemHeight) * mItemHeight;
    }

    private int minScroll() {
        // In cyclic mode the limits are half the int extremes, which leaves room to add a drag
        // delta to a clamped value.
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        // Non-cyclic: the largest scroll puts the last item in the center. Empty data gives 0.
        return mCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, mData.size() - 1) * mItemHeight;
    }

    private int clampScroll(int scrollY) {
        return Math.max(minScroll(), Math.min(scrollY, maxScroll()));
    }

    /**
     * 停止滚动并把滚动距离对准选中项
     */
    private void resetScroll() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mHandler.removeCallbacks(mScrollRunnable);
        mNeedSettle = false;
        // Jumps straight to the selected row and cancels any pending settle, so no listener call
        // follows.
        mScrollY = mSelectedItemPosition * mItemHeight;
    }

    /**
     * 设置数据，选中项超出新数据范围时取最后一项
     */
    public void setData(List data) {
        // A null list becomes an empty one. Otherwise the caller's list object itself is kept.
        mData = data == null ? new ArrayList() : data;
        // The selection is pulled back into range. For example, position 7 with 5 new items
        // becomes 4, and empty data gives 0.
        if (mSelectedItemPosition > mData.size() - 1) {
            mSelectedItemPosition = Math.max(0, mData.size() - 1);
        }
        resetScroll();
        mMaxTextWidth = 0;
        for (Object item : mData) {
            // The widest item, measured with the current text paint, sets the width asked for in
            // onMeasure.
            mMaxTextWidth = Math.max(mMaxTextWidth, (int) Math.ceil(mPaint.measureText(String.valueOf(item))));
        }
        requestLayout();
        invalidate();
    }

    public List getData() {
        return mData;
    }

    /**
     * 设置选中项（不回调监听）
     */
    public void setSelectedItemPosition(int position) {
        // Clamped to the data range. With empty data, min gives -1 and max then gives 0.
        mSelectedItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        resetScroll();
        invalidate();
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        // Switching mode snaps the wheel back onto the selected row.
        resetScroll();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending frames so nothing keeps posting for a view that has left the window.
        mHandler.removeCallbacks(mScrollRunnable);
    }

    /**
     * 选中项改变监听
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
