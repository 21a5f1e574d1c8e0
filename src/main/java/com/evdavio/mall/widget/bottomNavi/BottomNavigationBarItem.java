/*
 * Builds one bottom-navigation tab in code: a 24dp icon box holding the normal and checked icons
 * stacked on top of each other, with an 11sp label beneath it. The constructor reads the icons and
 * label from styled XML attributes. setIconAlpha cross-fades the two icons and blends the label
 * color, so fractional values give a gradual switch while 0 and 1 give plain unchecked and checked
 * states.
 */
package com.evdavio.mall.widget.bottomNavi;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdavio.mall.R;

/**
 * 底部导航的一项：未选中图标与选中图标叠放，setIconAlpha 在两者之间渐变，文字颜色随之变化
 * 图标和文字来自 XML 属性 naviIcon、naviIconChecked、naviText
 */
public class BottomNavigationBarItem extends LinearLayout {

    private ImageView mIconNormal;
    private ImageView mIconChecked;
    private TextView mTextTv;
    private int mTextColorNormal;
    private int mTextColorChecked;
    /**
     * A single evaluator is reused for every color blend.
     */
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public BottomNavigationBarItem(Context context) {
        this(context, null);
    }

    public BottomNavigationBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTextColorNormal = ContextCompat.getColor(context, R.color.text_color_gray_999);
        mTextColorChecked = ContextCompat.getColor(context, R.color.colorMain);

        // The 24dp size is converted to pixels; at density 3 that is 72 px.
        int iconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        FrameLayout iconContent = new FrameLayout(context);
        mIconNormal = new ImageView(context);
        mIconChecked = new ImageView(context);
        iconContent.addView(mIconNormal, new FrameLayout.LayoutParams(iconSize, iconSize));
        // The checked icon is added second, so it draws above the normal icon in the FrameLayout.
        iconContent.addView(mIconChecked, new FrameLayout.LayoutParams(iconSize, iconSize));
        addView(iconContent, new LayoutParams(iconSize, iconSize));

        mTextTv = new TextView(context);
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label sits an eighth of the icon size below the icons, which is 9 px when the icon
        // is 72 px.
        textParams.topMargin = iconSize / 8;
        addView(mTextTv, textParams);

        // Without XML attributes these lookups return null, which leaves both icons and the label
        // empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBarItem);
        mIconNormal.setImageDrawable(typedArray.getDrawable(R.styleable.BottomNavigationBarItem_naviIcon));
        mIconChecked.setImageDrawable(typedArray.getDrawable(R.styleable.BottomNavigationBarItem_naviIconChecked));
        mTextTv.setText(typedArray.getText(R.styleable.BottomNavigationBarItem_naviText));
        // All reads must happen before recycle, because the TypedArray cannot be used afterwards.
        typedArray.recycle();

        // 默认未选中
        setIconAlpha(0.0f);
    }

    /**
     * @param alpha 1 为选中，0 为未选中
     */
    public void setIconAlpha(float alpha) {
        // The two alphas always add up to 1. At 0.5 both icons show at half opacity, and the label
        // color lies halfway between the two colors on each ARGB channel.
        mIconChecked.setAlpha(alpha);
        mIconNormal.setAlpha(1.0f - alpha);
        // evaluate returns an Object, so the result is cast back to the boxed Integer color.
        mTextTv.setTextColor((Integer) mArgbEvaluator.evaluate(alpha, mTextColorNormal, mTextColorChecked));
    }
}
