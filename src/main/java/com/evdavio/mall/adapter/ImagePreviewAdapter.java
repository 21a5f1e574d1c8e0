/*
 * Pages through a fixed list of prebuilt views in a ViewPager, attaching a view when its page is
 * instantiated and detaching it when the page is destroyed.
 */
package com.evdavio.mall.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    private List<View> list;

    public ImagePreviewAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in the list and is added again when its page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新时所有页面都重新创建
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
