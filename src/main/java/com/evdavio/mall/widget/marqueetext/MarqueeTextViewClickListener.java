/*
 * Click callback for marquee text items; it redeclares View.OnClickListener.onClick unchanged.
 */
package com.evdavio.mall.widget.marqueetext;

import android.view.View;

public interface MarqueeTextViewClickListener extends View.OnClickListener {
    @Override
    void onClick(View v);
}
