/*
 * Shows the user's grabbed orders as four swipeable tabs, each a fragment, under a tab strip whose
 * titles come from mDataList. initView builds the fragments in the same order as the titles and
 * sets them on the pager. It then builds the indicator and binds it to the pager, so swipes and
 * taps stay in sync. Index i of mDataList labels fragments.get(i), so the two must change
 * together.
 */
package com.evdavio.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.FragmentStateAdapter;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.zalritor.hackware.magicindicator.MagicIndicator;
import com.zalritor.hackware.magicindicator.ViewPagerHelper;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zalritor.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;

public class SnatchMineOrderActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles; the array length sets both the indicator's tab count and the pager's offscreen
     * limit.
     */
    private final String[] mDataList = {"全部", "待发货", "待收货", "售 后"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;

    private SnatchMineOrderFragment mOrderAllFragment;
    private SnatchMineOrderFragment mOrderWaitShipFragment;
    private SnatchMineOrderFragment mOrderWaitReceiveFragment;
    private SnatchMineSaleAfterOrderFragment mOrderSaleAfterFragment;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snatch_mine);
    }

    @Override
    protected void initView() {
        // The first three tabs share one fragment class and differ only in the value passed to
        // setBundle.
        mOrderAllFragment = new SnatchMineOrderFragment();
        mOrderAllFragment.setArguments(SnatchMineOrderFragment.setBundle(0));
        fragments.add(mOrderAllFragment);

        mOrderWaitShipFragment = new SnatchMineOrderFragment();
        mOrderWaitShipFragment.setArguments(SnatchMineOrderFragment.setBundle(2));
        fragments.add(mOrderWaitShipFragment);

        mOrderWaitReceiveFragment = new SnatchMineOrderFragment();
        mOrderWaitReceiveFragment.setArguments(SnatchMineOrderFragment.setBundle(3));
        fragments.add(mOrderWaitReceiveFragment);

        // The last tab uses a separate fragment class and gets no arguments.
        mOrderSaleAfterFragment = new SnatchMineSaleAfterOrderFragment();
        fragments.add(mOrderSaleAfterFragment);

        pagerAdapter = new FragmentStateAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of four, every page stays alive while hidden, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mDataList.length);

        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的抢单")
                .builder();
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode with an equal title weight of 1 for each title splits the strip's width
        // evenly among the four titles.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_gray_666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorMain));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager to the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorMain));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so the selected title and line follow page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
