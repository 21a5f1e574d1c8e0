/*
 * Reads roundRadius once in the constructor. When the radius is positive, it installs an outline
 * provider with that corner radius and turns on outline clipping, so the view, including its
 * background and children, draws inside a rounded rectangle. A radius of zero or a missing
 * attribute leaves the view's outline settings untouched.
 */
package com.evdavio.mall.widget.roundview.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evdavio.mall.R;

/**
 * 圆角 helper：按 XML 属性 roundRadius 把控件（含背景和子控件）裁成圆角矩形，半径为 0 时不处理
 */
public class RoundBaseHelper<T extends View> {

    private T mView;
    private float mRadius;

    public RoundBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        mRadius = typedArray.getDimension(R.styleable.RoundView_roundRadius, 0);
        typedArray.recycle();
        if (mRadius > 0) {
            mView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The width and height are read each time the outline is requested rather than
                    // stored.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                }
            });
            mView.setClipToOutline(true);
        }
    }
}
