/*
 * Shows three material tabs in a ViewPager, with a MagicIndicator title strip above it.
 * setCommodityId must be called before initView runs, because initView hands the id to each child
 * fragment as it creates it and never passes it again. initView fills the fragment list and
 * attaches it through FragmentStateAdapter. initMagicIndicator then builds one title per mDataList
 * entry and binds the strip to the pager, so swipes and title taps stay in sync. initData does
 * nothing.
 */
package com.evdavio.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.FragmentStateAdapter;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.zalritor.hackware.magicindicator.MagicIndicator;
import com.zalritor.hackware.magicindicator.ViewPagerHelper;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;

public class CommodityMaterialFragment extends ViewPagerFragment {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Titles pair with pages by position: 0 is the boutique page, 1 is mine, 2 is ranking. The
     * array length also sets the indicator count and the offscreen limit, so a new tab needs a
     * title and a fragment at the same index.
     */
    private String[] mDataList = {"精选素材", "我的素材", "分享排行"};
    /**
     * Filled in initView in the same order as mDataList.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;
    private String commodityId;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_commodity_materiail, container, false);
    }

    @Override
    protected void initView() {
        mMagicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        mViewPager = rootView.findViewById(R.id.view_pager);

        MaterialBoutiqueFragment materialBoutiqueFragment = new MaterialBoutiqueFragment();
        materialBoutiqueFragment.setCommodityId(commodityId);
        fragments.add(materialBoutiqueFragment);

        MaterialMineFragment materialMineFragment = new MaterialMineFragment();
        materialMineFragment.setCommodityId(commodityId);
        fragments.add(materialMineFragment);

        MaterialRankingFragment materialRankingFragment = new MaterialRankingFragment();
        materialRankingFragment.setCommodityId(commodityId);
        fragments.add(materialRankingFragment);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        pagerAdapter = new FragmentStateAdapter(fragments, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 with 3 pages keeps every page alive once created, so switching tabs neither
        // recreates pages nor drops their loaded content.
        mViewPager.setOffscreenPageLimit(mDataList.length);

        initMagicIndicator();
    }

    @Override
    protected void initData() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width, with equal shares because
        // getTitleWeight returns 1.0 for each.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null array gives an empty strip instead of an exception.
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                // A tap moves the pager to the same index, and the pager's change reaches the
                // strip through the listener installed by ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the width of the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorMain));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Registers a page-change listener on the pager that forwards scrolling and selection to
        // the strip.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

}
