/*
 * A LinearLayout that builds a RoundBaseHelper from its own attributes and exposes it through the
 * RoundHelper interface. The two shorter constructors chain into the three-argument one, so the
 * helper is created once, after super().
 */
package com.evdavio.mall.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evdavio.mall.widget.roundview.helper.RoundBaseHelper;
import com.evdavio.mall.widget.roundview.iface.RoundHelper;

/**
 * 圆角控件
 */

public class RoundLinearLayout extends LinearLayout implements RoundHelper<RoundBaseHelper> {


    private RoundBaseHelper mHelper;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is given this view and its attributes, and getHelper() returns this instance.
        mHelper = new RoundBaseHelper<RoundLinearLayout>(context,this,attrs);
    }

    @Override
    public RoundBaseHelper getHelper() {
        return mHelper;
    }

}
