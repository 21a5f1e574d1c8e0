/*
 * A two-state toggle drawn entirely on a canvas: a rounded track in the on or off color, with a
 * circular thumb at its right or left end. A tap reaches performClick, which flips the state
 * before any click listener runs. setOpened redraws only when the state actually changes.
 */
package com.evdavio.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdavio.mall.R;

/**
 * 开关控件：点击切换开/关
 */
public class SwitchView extends View {

    /**
     * Starts false, so a new switch is off.
     */
    private boolean mOpened;
    private Paint mPaint;
    private RectF mRect = new RectF();
    private int mOnColor;
    private int mOffColor;
    private int mThumbColor;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOnColor = ContextCompat.getColor(context, R.color.colorMain);
        mOffColor = ContextCompat.getColor(context, R.color.line_color_gray);
        mThumbColor = ContextCompat.getColor(context, R.color.white);
        // Being clickable lets taps reach performClick even when no listener is set.
        setClickable(true);
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Changing the state here does not go through performClick, so click listeners are not called.
     */
    public void setOpened(boolean opened) {
        if (mOpened != opened) {
            mOpened = opened;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        // 先切换状态，再回调外部设置的点击监听
        setOpened(!mOpened);
        // The state is already flipped, so a listener calling isOpened sees the new value.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an EXACTLY spec, caps the default size at an AT_MOST limit, and uses
        // the default otherwise; at density 2 the default is 100 x 60 px.
        float density = getResources().getDisplayMetrics().density;
        // wrap_content 时默认 50dp x 30dp
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height gives the track semicircular ends.
        float radius = height / 2;
        // 底色
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        mPaint.setColor(mOpened ? mOnColor : mOffColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 滑块：打开时在右边，关闭时在左边
        float inset = height / 15;
        // The thumb's centre sits one radius from the end, so it lines up with the centre of that
        // semicircular cap.
        float cx = mOpened ? mRect.right - radius : mRect.left + radius;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx, mRect.centerY(), radius - inset, mPaint);
    }
}
