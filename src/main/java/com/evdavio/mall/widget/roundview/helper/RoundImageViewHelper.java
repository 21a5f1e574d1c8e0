/*
 * Draws an ImageView's drawable clipped to a rounded rectangle over the content area, using the
 * view's own image matrix. isNormal reports whether there is any rounding to do at all, and onDraw
 * does the drawing. Because the image matrix is reused, the view's scale type still decides how
 * the image is placed inside the rounded clip.
 */
package com.evdavio.mall.widget.roundview.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evdavio.mall.R;

/**
 * 圆角图片 helper：按 XML 属性 roundRadius 把图片内容裁成圆角后绘制
 */
public class RoundImageViewHelper {

    private ImageView mView;
    private float mRadius;
    /**
     * The path and rect are reused on every draw instead of being allocated anew.
     */
    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public RoundImageViewHelper(Context context, ImageView view, AttributeSet attrs) {
        mView = view;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        mRadius = typedArray.getDimension(R.styleable.RoundView_roundRadius, 0);
        typedArray.recycle();
    }

    /**
     * 没有圆角时按普通 ImageView 绘制
     */
    public boolean isNormal() {
        // True for a zero or negative radius, and also when the attribute is absent.
        return mRadius <= 0;
    }

    /**
     * 代替 ImageView.onDraw：在内容区的圆角矩形内，按 ImageView 的图片矩阵绘制图片
     */
    public void onDraw(Canvas canvas) {
        Drawable drawable = mView.getDrawable();
        if (drawable == null) {
            return;
        }
        int left = mView.getPaddingLeft();
        int top = mView.getPaddingTop();
        // The rectangle covers the area inside the padding.
        mRect.set(left, top, mView.getWidth() - mView.getPaddingRight(), mView.getHeight() - mView.getPaddingBottom());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);

        // Saving first lets restoreToCount undo both the clip and the transforms in one step.
        int saveCount = canvas.save();
        canvas.clipPath(mPath);
        // The image matrix is relative to the content area, so the canvas is shifted by the
        // padding before applying it.
        canvas.translate(left, top);
        Matrix matrix = mView.getImageMatrix();
        if (matrix != null) {
            canvas.concat(matrix);
        }
        // The drawable draws at its own bounds, passed through the translation and matrix and cut
        // by the rounded path.
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
