/*
 * A TextView that switches between a collapsed state (at most COLLAPSED_LINES lines, ellipsized at
 * the end) and a fully expanded state on each click. mCollapsed holds the state, and applyState
 * turns it into max lines and ellipsize after every change.
 */
package com.evdavio.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开/收起的文本：收起时最多显示 COLLAPSED_LINES 行，点击切换
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    // 收起时显示的行数
    private static final int COLLAPSED_LINES = 3;

    /**
     * Starts collapsed, and the constructor applies this before any text is set.
     */
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        // Passes the standard textViewStyle so the view is styled like a normal TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own click listener; calling setOnClickListener again
        // from outside would replace this and stop the toggling.
        setOnClickListener(this);
        applyState();
    }

    /**
     * 设置文本
     *
     * @param collapsed true 收起显示，false 全部展开
     */
    public void setText(String text, boolean collapsed) {
        // The state is stored first and applied after the text is set.
        mCollapsed = collapsed;
        setText(text);
        applyState();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        applyState();
    }

    private void applyState() {
        if (mCollapsed) {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Integer.MAX_VALUE acts as no line limit, and ellipsize is cleared so no text is cut.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }
}
