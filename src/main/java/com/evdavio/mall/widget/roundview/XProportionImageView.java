/*
 * An ImageView whose measured size follows a width-to-height ratio read from XML attributes. One
 * side comes from the measure spec and the other is computed from the ratio. Which side is the
 * base depends on the medium value, and the normal ImageView size is kept when either ratio is
 * missing.
 */
package com.evdavio.mall.widget.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evdavio.mall.R;

/**
 * 属性按比例显示
 */
public class XProportionImageView extends AppCompatImageView {

    /* 图片长宽比例 */
    private float mWidthRatio = -1;
    /**
     * A value of -1 means unset, and one unset ratio turns proportional sizing off.
     */
    private float mHeightRatio = -1;
    /**
     * 1 means width-based and 2 means height-based; any other value keeps the size from
     * super.onMeasure.
     */
    private int medium = 1;


    public XProportionImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public XProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public XProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // FIT_XY stretches the image to fill whatever box the ratio produces.
        setScaleType(ScaleType.FIT_XY);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XProportionImageView);
            // The values are read by position in the styleable array, and a missing attribute
            // falls back to -1, or to 1 for medium.
            mWidthRatio = typedArray.getFloat(2, -1);
            mHeightRatio = typedArray.getFloat(0, -1);
            medium = typedArray.getInt(1, 1);
            typedArray.recycle();
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first means a measured size exists even when the ratio branches below do
        // not run.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取宽度和高度信息
        int widthMeasure = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, a width of 300 with ratios 4 and 3 in medium 1 gives a height of round(300
        // * 3 / 4) = 225.
        if (mWidthRatio != -1 && mHeightRatio != -1) {
            if (medium == 1) {
                //以宽为基准
                setMeasuredDimension(widthMeasure, Math.round(widthMeasure * mHeightRatio / mWidthRatio));
            } else if (medium == 2) {
                //以高为基准
                setMeasuredDimension(Math.round(heightMeasure * mWidthRatio / mHeightRatio), heightMeasure);
            }
        }
    }
}
