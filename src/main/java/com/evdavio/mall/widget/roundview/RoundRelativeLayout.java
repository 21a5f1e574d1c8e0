/*
 * A RelativeLayout that builds a RoundBaseHelper from its attributes and exposes it through the
 * RoundHelper interface. Every constructor chains into the three-argument one, so the helper is
 * created exactly once for each view, right after the superclass constructor.
 */
package com.evdavio.mall.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evdavio.mall.widget.roundview.helper.RoundBaseHelper;
import com.evdavio.mall.widget.roundview.iface.RoundHelper;

/**
 * 圆角控件
 */

public class RoundRelativeLayout extends RelativeLayout implements RoundHelper<RoundBaseHelper> {


    private RoundBaseHelper mHelper;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the only place the helper is assigned, and getHelper() returns it.
        mHelper = new RoundBaseHelper<RoundRelativeLayout>(context,this,attrs);
    }

    @Override
    public RoundBaseHelper getHelper() {
        return mHelper;
    }

}
