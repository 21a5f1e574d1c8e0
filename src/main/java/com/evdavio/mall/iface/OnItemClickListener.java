package com.evdavio.mall.iface;

import android.view.View;

/**
 * 列表条目点击监听
 */
public interface OnItemClickListener {

    /**
     * @param position 条目位置
     * @param view     被点击的视图
     */
    void onItemClick(int position, View view);
}
