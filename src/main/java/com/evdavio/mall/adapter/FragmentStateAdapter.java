/*
 * Pager adapter over a list of fragments that the caller supplies.
 */
package com.evdavio.mall.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器：只有当前页进入resumed，其余页停在started
 */
public class FragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    public FragmentStateAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        // With this behavior flag, a page learns that it became current through onResume, not
        // through setUserVisibleHint.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the list, the same one for a given position each time.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
