/*
 * Serves a fixed list of page views to a ViewPager, using each view itself as the page key.
 * Returning POSITION_NONE makes every page be destroyed and recreated on notifyDataSetChanged.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position % getCount()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // The modulo leaves in-range positions unchanged. A failed addView, such as for a view
            // that already has a parent, is swallowed and the view is still returned.
            container.addView(views.get(position % getCount()), 0);
        } catch (Exception e) {
        }
        return views.get(position % getCount());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
