/*
 * Adds a vertically scrolling text ticker by inflating a layout that holds a ViewFlipper into this
 * LinearLayout. At construction it sets slide-in-from-bottom and slide-out-to-top animations on
 * the flipper and starts flipping, before any text exists. A caller then hands over an array of
 * strings and one click listener. Each string becomes a single-line TextView child of the flipper,
 * replacing the earlier children. releaseResources stops flipping and drops the references, so
 * text must be set before that call and not after it.
 */
package com.evdavio.mall.widget.marqueetext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evdavio.mall.R;

/**
 * Description：跑马灯TextView
 */
public class MarqueeTextView extends LinearLayout {


    public MarqueeTextView(Context context) {
        super(context);
        // mContext must be assigned before initBasicView, which inflates the layout and loads the
        // animations from it.
        mContext = context;
        initBasicView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBasicView();
    }

    private View marqueeTextView;
    private ViewFlipper viewFlipper;
    private String[] textArrays;
    private MarqueeTextViewClickListener marqueeTextViewClickListener;
    private Context mContext;

    /**
     * Replaces every flipped text with the new array; an empty array keeps the texts currently
     * shown.
     */
    public void setTextArraysAndClickListener(String[] textArrays, MarqueeTextViewClickListener marqueeTextViewClickListener) {
        this.textArrays = textArrays;
        this.marqueeTextViewClickListener = marqueeTextViewClickListener;
        initMarqueeTextView(textArrays, marqueeTextViewClickListener);
    }

    public void initBasicView() {

        // Inflating with a null root drops the layout root's own parameters, so the
        // MATCH_PARENT/WRAP_CONTENT params built below decide its size.
        marqueeTextView = LayoutInflater.from(mContext).inflate(R.layout.view_marquee_textview_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(marqueeTextView, layoutParams);

        viewFlipper = marqueeTextView.findViewById(R.id.viewFlipper);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        viewFlipper.setInAnimation(animIn);
        viewFlipper.setOutAnimation(animOut);
        // Flipping is started here, before initMarqueeTextView has added any children.
        viewFlipper.startFlipping();

    }

    /**
     * 初始化自定义TextView
     */
    public void initMarqueeTextView(String[] textArrays, MarqueeTextViewClickListener marqueeTextViewClickListener) {
        // An empty array returns before removeAllViews, so the previous texts keep cycling; a null
        // array throws NullPointerException here.
        if (textArrays.length == 0) return;
        viewFlipper.removeAllViews();
        for (int i = 0; i < textArrays.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setText(textArrays[i]);
            // Every TextView shares this one listener, so the listener can tell items apart only
            // through the View passed to onClick, for example by reading its text.
            textView.setOnClickListener(marqueeTextViewClickListener);
            textView.setSingleLine();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            viewFlipper.addView(textView, layoutParams);
        }
    }

    /**
     * 资源回收
     */
    public void releaseResources() {
        // The null checks make a second call do nothing; the inflated view is not removed from
        // this layout, only the references are cleared.
        if (marqueeTextView != null) {
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                viewFlipper = null;
            }
            marqueeTextView = null;
        }
    }


}
