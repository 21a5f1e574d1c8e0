/*
 * An ImageView that keeps a RoundImageViewHelper built from its attributes. At draw time it uses
 * the standard ImageView drawing when the helper reports isNormal(), and otherwise hands the
 * canvas to the helper.
 */
package com.evdavio.mall.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evdavio.mall.widget.roundview.helper.RoundImageViewHelper;

/**
 * 圆角控件
 */
public class RoundImageView extends AppCompatImageView {

    private RoundImageViewHelper mHelper;

    public RoundImageView(Context context) {
        // Passing null attributes means the helper is built only from defaults.
        super(context, null);
        initView(context, null);
    }

    public RoundImageView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mHelper = new RoundImageViewHelper(context,this,attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the helper's isNormal() decides whether the helper draws instead of the standard
        // ImageView drawing.
        if (mHelper.isNormal()) {
            super.onDraw(canvas);
        } else {
            mHelper.onDraw(canvas);
        }
    }

    public RoundImageViewHelper getHelper() {
        return mHelper;
    }

}
