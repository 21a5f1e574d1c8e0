/*
 * Calls onFragmentFirstVisible once per fragment instance, the first time the page is both resumed
 * and has a true visible hint. onResume covers adapters that resume only the current page, while
 * setUserVisibleHint covers adapters that rely on hints. The isFirstVisible flag stops whichever
 * path fires second.
 */
package com.evdavio.mall.widget;

import com.evdavio.mall.BaseFragment;

/**
 * ViewPager中的页面基类：页面第一次显示时回调onFragmentFirstVisible，用于延迟加载。
 * 适配器只让当前页进入resumed（BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT）；
 * 旧式适配器用setUserVisibleHint标记当前页，两种方式都支持。
 */
public abstract class ViewPagerFragment extends BaseFragment {

    private boolean isFirstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchFirstVisible();
        }
    }

    /**
     * Clears the flag before calling the hook, so a repeat trigger from inside the hook does
     * nothing.
     */
    private void dispatchFirstVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 页面第一次对用户可见
     */
    protected void onFragmentFirstVisible() {
    }
}
