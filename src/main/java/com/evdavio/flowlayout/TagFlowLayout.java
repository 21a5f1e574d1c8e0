/*
 * Turns a TagAdapter's items into tag views, each wrapped in a checkable container so that a
 * state_checked selector on the tag shows its selection. The positions of checked tags sit in an
 * insertion-ordered set. Each click updates that set under the max-count rule and reports a copy
 * before the tag-click callback runs. Setting an adapter, or a data change, clears the selection
 * and rebuilds every tag from the adapter.
 */
package com.evdavio.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标签流式布局
 * <p>
 * 每个标签包在一个可选中的容器里，标签根视图复制容器的状态，所以 state_checked 选择器能显示选中状态。
 * 点击标签切换选中（最多 setMaxSelectCount 个，为 1 时点击新标签替换旧的），并回调 OnSelectListener 与 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    //最多可选个数，-1 不限
    private int mSelectedMax = -1;
    /**
     * Positions in the order they were checked. A position equals a child index because
     * changeAdapter adds one container per item, in order.
     */
    private Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter is used right away, so null is not accepted.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old containers are removed before the loop adds one per item, which keeps child index
        // equal to position.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // The tag view copies its container's pressed and checked states, which lets its
            // selector react to setChecked on the container.
            tagView.setDuplicateParentStateEnabled(true);
            //标签自带的边距用在容器上
            if (tagView.getLayoutParams() instanceof MarginLayoutParams) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * density);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // The tag fills its container, and its own layout params are replaced.
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagViewContainer);
            // Preselected tags are checked without calling OnSelectListener.
            if (adapter.setSelected(i, adapter.getItem(i))) {
                tagViewContainer.setChecked(true);
                mSelectedView.add(i);
            }

            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doSelect runs first, so onTagClick sees the tag already toggled.
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * 切换选中状态
     */
    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Single choice: the one checked tag is unchecked and replaced. Example: with max 1
            // and {2} checked, clicking 4 gives {4}.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                //单选：取消上一个
                Integer pre = mSelectedView.iterator().next();
                ((TagView) getChildAt(pre)).setChecked(false);
                mSelectedView.remove(pre);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            // Set<Integer> has no index-based remove, so the int is boxed and removed by value.
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so changing it leaves the layout's own set untouched.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public void setMaxSelectCount(int count) {
        // Takes effect on the next click. Tags already checked beyond a new lower limit stay
        // checked.
        mSelectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * 可选中的标签容器
     */
    private static class TagView extends FrameLayout implements Checkable {
        /**
         * The state added to the drawable state while checked.
         */
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so state_checked can be merged into the base states.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Redraws only when the value actually changes.
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
