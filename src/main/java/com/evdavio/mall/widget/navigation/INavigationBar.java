package com.evdavio.mall.widget.navigation;

/**
 * @describe 外观接口
 */

public interface INavigationBar {

    /**
     * 用于绑定标题布局
     * @return layout id
     */
    int bindLayoutId();

    /**
     * 给View设置数据
     */
    void applyView();

}
