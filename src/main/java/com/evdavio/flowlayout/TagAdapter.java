/*
 * Supplies the tags for a TagFlowLayout: a list of items, a view built for each one, and whether
 * each starts selected. notifyDataChanged tells the registered layout to rebuild.
 */
package com.evdavio.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据源
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is stored by reference; edits to it appear after notifyDataChanged.
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * Package-private. TagFlowLayout registers itself here from setAdapter, and only one listener
     * is held.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 数据变化后刷新标签
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 标签是否初始选中
     */
    public boolean setSelected(int position, T t) {
        // By default no tag starts selected; override this to return true for preselected
        // positions.
        return false;
    }
}
