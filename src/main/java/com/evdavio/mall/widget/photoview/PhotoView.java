/*
 * Turns an ImageView into a pinch-zoom and pan viewer once enable() has been called. Three
 * matrices work together: mBaseMatrix fits the drawable into the content area, mSuppMatrix
 * accumulates gesture scale and translation, and mDrawMatrix is their product passed to
 * setImageMatrix. Every change to mSuppMatrix goes through applyMatrix, which corrects the
 * translation before the image is displayed. Changing the drawable or the size rebuilds the base
 * matrix and clears any zoom. Before enable(), touch handling stays the normal ImageView behavior.
 */
package com.evdavio.mall.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片控件：调用 enable() 后支持双指缩放和拖动，单击仍回调 OnClickListener
 * 图片先按 FIT_CENTER 放置，缩放范围 1 ~ MAX_SCALE 倍，拖动不会露出图片外的空白
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper zoom limit, measured relative to the fitted size, where 1 means fitted.
     */
    private static final float MAX_SCALE = 4.0f;

    /**
     * Only enable() sets this flag, and nothing in the class clears it.
     */
    private boolean mEnabled;
    // 图片居中适配控件的矩阵
    private final Matrix mBaseMatrix = new Matrix();
    // 手势产生的缩放与平移
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Shared scratch matrix: getDisplayRect overwrites it, and applyMatrix rebuilds it afterwards
     * before handing it to the view.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array that Matrix.getValues fills in getScale.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The target scale is clamped before applying. At scale 3.5 with a pinch factor of
                // 1.5, 5.25 is clamped to 4, so the factor becomes 4/3.5 ≈ 1.14 and the scale
                // lands exactly on 4. Pinching in at scale 1 gives a factor of 1, which changes
                // nothing.
                float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                // Scaling about the focus point keeps the spot between the fingers steady;
                // applyMatrix then pulls the image back to the edges if needed.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on reporting scroll and tap events
                // for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap still reaches the view's OnClickListener through performClick.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch is in progress, panning is ignored and only the scale listener
                // moves the image.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                float leftBefore = getDisplayRect().left;
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 横向已拖到边缘时，把事件交还给父控件（如 ViewPager 翻页）
                if (distanceX != 0 && getDisplayRect().left == leftBefore) {
                    // If applyMatrix undid the horizontal move, left is unchanged. At scale 1 a
                    // fitted image re-centres every time, so every horizontal drag is released to
                    // the parent.
                    requestParentDisallowIntercept(false);
                }
                return true;
            }
        });
    }

    /**
     * 开启缩放和拖动
     */
    public void enable() {
        mEnabled = true;
        // setImageMatrix only affects drawing when the scale type is MATRIX.
        setScaleType(ScaleType.MATRIX);
        // If the view has no size yet, the base matrix stays identity; onSizeChanged rebuilds it
        // once the view is laid out.
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用到这里，此时 mEnabled 仍为 false
        if (mEnabled) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEnabled) {
            updateBaseMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // && binds tighter than ||, so a first finger down claims the touch only when zoomed in,
        // while a second finger down always claims it.
        if (action == MotionEvent.ACTION_DOWN && getScale() > 1.0f
                || action == MotionEvent.ACTION_POINTER_DOWN) {
            // 放大后或双指操作时，不让父控件拦截
            requestParentDisallowIntercept(true);
        }
        // Both detectors see every event; the scale detector runs first so isInProgress is up to
        // date when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * 当前缩放倍数（相对居中适配后的大小）
     */
    private float getScale() {
        // Gestures only ever apply uniform scaling to mSuppMatrix, so its X scale entry is the
        // zoom level, and translations do not affect it.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * 按 FIT_CENTER 计算基础矩阵，并清除手势的缩放与平移
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Resetting mSuppMatrix discards any zoom and pan, so a new image or size starts fitted.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Drawables without an intrinsic size report -1, and an unlaid-out view has zero size; in
        // either case the base matrix stays identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // A 1000 x 500 image in a 400 x 400 area is scaled by 0.4 to 400 x 200 and shifted
            // down by 100 to centre it.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 修正平移使图片不离开控件（小于控件的一边居中），然后应用到 ImageView
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // 没有图片时不修正
        if (!rect.isEmpty()) {
            if (rect.width() <= viewWidth) {
                // An image narrower than the view is centred. A width of 300 in 400 with left at
                // 20 gives dx = 50 - 20 = 30, so left becomes 50.
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // An image wider than the view may not leave a gap at either side; a gap on the
                // left pulls it left, and a gap on the right pushes it right.
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
        }
        // The correction is stored in mSuppMatrix, so the next gesture starts from the corrected
        // position.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * 图片当前显示的区域（相对内容区，不含 padding）
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            // An empty rect tells applyMatrix there is nothing to correct.
            mDisplayRect.setEmpty();
            return mDisplayRect;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's own bounds through base and gesture matrices to find where it
        // currently appears.
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }
}
