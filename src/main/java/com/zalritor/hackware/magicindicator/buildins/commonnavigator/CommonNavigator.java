/*
 * Builds a navigator from a CommonNavigatorAdapter: a horizontal row of title views, with one
 * indicator view stacked on top of it in the same FrameLayout. init rebuilds both whenever the
 * adapter or the adjust mode changes. After each layout pass, onLayout records where each title
 * sits as PositionData and hands that list to the indicator. Page events update mCurrentIndex,
 * switch title states and move the indicator. While the pager is idle, the indicator is placed
 * directly under the current title.
 */
package com.zalritor.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalritor.hackware.magicindicator.abs.IPagerNavigator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器：一行标题，下面叠一层指示器
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    //平分模式：标题按权重铺满宽度
    private boolean mAdjustMode;
    /**
     * The selected title index. It survives rebuilds and is clamped to the new count.
     */
    private int mCurrentIndex;
    /**
     * The latest pager scroll state. It decides whether the indicator is placed directly or left
     * to scroll events.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private List<PositionData> mPositionDataList = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        // Without an adapter the mode is only stored, and setAdapter applies it later.
        if (mAdapter != null) {
            init();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        init();
    }

    /**
     * 按适配器生成标题和指示器
     */
    private void init() {
        // Old titles and the old indicator are dropped. With a null adapter, an empty row stays
        // and mIndicator remains null.
        removeAllViews();
        mIndicator = null;
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are not added to the row.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Zero width plus a weight shares the row. For example, three titles of weight
                    // 1 in 900 px get 300 px each.
                    lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.weight = mAdapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // Added after the title row, so the indicator draws on top of the titles.
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // For example, index 5 with a new count of 3 becomes 2, and a count of 0 gives 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        updateTitles();
        // A new layout pass makes onLayout record positions for the new titles.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Positions are recomputed on every layout, since title sizes can change.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // While idle, no scroll event will arrive to place the indicator, so it is put under
            // the current title with offset 0.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            }
        }
    }

    /**
     * 记录各标题的位置，文字标题另记文字的左右边界
     */
    private void preparePositionData() {
        mPositionDataList = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // Bounds are in navigator coordinates: the row's own left edge plus the child's left
            // edge within the row.
            data.mLeft = mTitleContainer.getLeft() + v.getLeft();
            data.mRight = mTitleContainer.getLeft() + v.getRight();
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // The text width comes from the title's own paint, and the content bounds are
                // centered in the title. For example, a title spanning 100..300 with 80 px of text
                // gives 160..240.
                int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                int center = (data.mLeft + data.mRight) / 2;
                data.mContentLeft = center - textWidth / 2;
                data.mContentRight = center + textWidth / 2;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentRight = data.mRight;
            }
            mPositionDataList.add(data);
        }
    }

    /**
     * 当前标题显示选中状态，其余显示普通状态
     */
    private void updateTitles() {
        // Still null before the first init.
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                // The count passed to each title is the number of children in the row.
                if (i == mCurrentIndex) {
                    ((IPagerTitleView) v).onSelected(i, count);
                } else {
                    ((IPagerTitleView) v).onDeselected(i, count);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress goes straight to the indicator, which interpolates between titles.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        updateTitles();
        //未在滑动时（如直接切页）指示器立即移到该标题下
        if (mIndicator != null && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mIndicator.onPageScrolled(position, 0, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only stored; onPageSelected and onLayout read it.
        mScrollState = state;
    }
}
